/*
 * Binds sign_up_scroll. inflate builds the LinearLayout-rooted tree and optionally attaches it,
 * then bind looks up twelve child views by ID before building an immutable holder. Most public
 * fields are named differently from the IDs that fill them, so the lookups in bind are the only
 * reliable guide to which view each field holds. The first missing ID aborts binding with a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignUpScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView pickerDropdownArrow;

  @NonNull
  public final SecondaryButton secondaryButton;

  @NonNull
  public final SignUpInputTextField signUpVehicleState;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TransparentButton cancelButton;

  @NonNull
  public final SignUpInputTextField signUpMakeField;

  @NonNull
  public final SignUpInputTextField signUpModelField;

  @NonNull
  public final SignUpInputTextField signUpColorField;

  @NonNull
  public final SignUpInputTextField signUpLicenceField;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Five parameters share the SignUpInputTextField type, so swapping two of them in the call from
   * bind would compile and quietly bind the wrong fields.
   */
  private SignUpScrollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView headerImage,
      @NonNull SecondaryButton nextButton, @NonNull SignUpInputTextField addressField,
      @NonNull ScrollView scrollView, @NonNull TransparentButton cancelButton,
      @NonNull SignUpInputTextField emailField, @NonNull SignUpInputTextField passwordField,
      @NonNull SignUpInputTextField phoneField, @NonNull SignUpInputTextField zipField,
      @NonNull IndigoToolbar toolbar, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    // These fields receive views from differently named IDs: pickerDropdownArrow from
    // header_image, secondaryButton from next_button, signUpVehicleState from address_field,
    // signUpMakeField from email_field, signUpModelField from password_field, signUpColorField
    // from phone_field and signUpLicenceField from zip_field.
    this.pickerDropdownArrow = headerImage;
    this.secondaryButton = nextButton;
    this.signUpVehicleState = addressField;
    this.scrollView = scrollView;
    this.cancelButton = cancelButton;
    this.signUpMakeField = emailField;
    this.signUpModelField = passwordField;
    this.signUpColorField = phoneField;
    this.signUpLicenceField = zipField;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Passing a null parent and false leaves the result detached, and its root has no layout
   * parameters from a container until the caller adds it somewhere.
   */
  @NonNull
  public static SignUpScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached while parent still provides layout parameters. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.sign_up_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpScrollBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failed ID in it. For example, if
    // cancel_button is absent, the five lookups before it succeed, id holds cancel_button when the
    // break happens, and the six lookups after it never run.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.next_button;
      SecondaryButton nextButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.address_field;
      SignUpInputTextField addressField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TransparentButton cancelButton = (TransparentButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.email_field;
      SignUpInputTextField emailField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.password_field;
      SignUpInputTextField passwordField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.phone_field;
      SignUpInputTextField phoneField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.zip_field;
      SignUpInputTextField zipField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      IndigoToolbar toolbar = (IndigoToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById only inspects
      // descendants; a root of another class throws ClassCastException.
      return new SignUpScrollBinding((LinearLayout) rootView, bottomLayout, headerImage,
          nextButton, addressField, scrollView, cancelButton, emailField, passwordField,
          phoneField, zipField, toolbar, topLayout);
    }
    // getResourceName turns the stored int into a package:id/entry name, which follows the fixed
    // prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
