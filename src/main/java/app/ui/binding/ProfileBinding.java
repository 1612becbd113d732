/*
 * Binds the profile layout under a LinearLayout root. Its children are an IndigoToolbar, a
 * CoordinatorLayout, three SignUpInputTextField inputs for first name, last name and email, an
 * address TextView, and SecondaryButton and PrimaryButton actions. inflate creates a detached view
 * with no parent and passes it to bind. bind can also wrap a view that already exists. bind
 * resolves the eight ids in order and builds the holder only if all are found. Otherwise it throws
 * with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the profile layout.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final SignUpInputTextField sitfFirstNameField;

  @NonNull
  public final SignUpInputTextField sitfLastNameField;

  @NonNull
  public final SignUpInputTextField emailField;

  @NonNull
  public final TextView addressButton;

  @NonNull
  public final SecondaryButton saveButton;

  @NonNull
  public final PrimaryButton submitButton;

  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull CoordinatorLayout container, @NonNull SignUpInputTextField sitfFirstNameField,
      @NonNull SignUpInputTextField sitfLastNameField, @NonNull SignUpInputTextField emailField,
      @NonNull TextView addressButton, @NonNull SecondaryButton saveButton,
      @NonNull PrimaryButton submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.sitfFirstNameField = sitfFirstNameField;
    this.sitfLastNameField = sitfLastNameField;
    this.emailField = emailField;
    this.addressButton = addressButton;
    this.saveButton = saveButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is not attached. The
    // caller has to place the returned root itself.
    return bind(inflater.inflate(R.layout.profile, null, false));
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar id is shared with product_chooser. Because the search runs only under the
      // given root, the toolbar found here is the one inside this layout.
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sitf_first_name_field;
      SignUpInputTextField sitfFirstNameField = ViewBindings.findChildViewById(rootView, id);
      if (sitfFirstNameField == null) {
        break missingId;
      }

      id = R.id.sitf_last_name_field;
      SignUpInputTextField sitfLastNameField = ViewBindings.findChildViewById(rootView, id);
      if (sitfLastNameField == null) {
        break missingId;
      }

      // The three input fields share one type and differ only by id. Swapping two ids here would
      // still compile and bind, but would put the wrong view in the field.
      id = R.id.email_field;
      SignUpInputTextField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.address_button;
      TextView addressButton = ViewBindings.findChildViewById(rootView, id);
      if (addressButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      SecondaryButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This line is reached only once all eight children are non-null. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new ProfileBinding((LinearLayout) rootView, toolbar, container, sitfFirstNameField,
          sitfLastNameField, emailField, addressButton, saveButton, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
