/*
 * Binds sign_up_form2, a LinearLayout-rooted form. inflate builds the tree detached, optionally
 * adds it to a parent, and passes the root to bind. bind resolves twenty child views by ID in a
 * fixed order: layouts, three checkboxes, seven input fields, a switch, buttons, a state bar and a
 * toolbar. It stops at the first view not found and reports its resource name. The root is then
 * cast and stored twice, as rootView and rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdatec.R;
import com.evdatec.designsystem.view.CheckBoxWithError;
import com.evdatec.designsystem.view.IndigoSwitch;
import com.evdatec.designsystem.view.button.ColoredBorderButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.signup.SignUpStateBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignUpFormBinding2 implements ViewBinding {
  /**
   * rootView backs getRoot and getRootView and is the same object as rootLayout. Being private, it
   * is reached only through those getters or through rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout buttonContainer;

  /**
   * Each numbered field holds the view whose ID carries the same ordinal; for example,
   * thirdCheckBox comes from third_check_box and sixthInputField from sixth_input_field.
   */
  @NonNull
  public final CheckBoxWithError firstCheckBox;

  @NonNull
  public final CheckBoxWithError secondCheckBox;

  @NonNull
  public final CheckBoxWithError thirdCheckBox;

  @NonNull
  public final SignUpInputTextField firstInputField;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SecondaryButton submitButton;

  @NonNull
  public final SignUpInputTextField secondInputField;

  @NonNull
  public final SignUpInputTextField thirdInputField;

  @NonNull
  public final SignUpInputTextField fourthInputField;

  @NonNull
  public final SignUpInputTextField fifthInputField;

  @NonNull
  public final IndigoSwitch toggleSwitch;

  /**
   * toolbarButton is resolved by ID from the root like every other view, and nothing here ties it
   * to toolbar. It can move within the layout as long as its ID and class stay the same.
   */
  @NonNull
  public final ColoredBorderButton toolbarButton;

  @NonNull
  public final SignUpInputTextField sixthInputField;

  @NonNull
  public final SignUpInputTextField seventhInputField;

  @NonNull
  public final SignUpStateBar stateBar;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The constructor only stores references. The argument order must match the call in bind
   * exactly: many parameters share a type, so a swap would compile yet bind the wrong view.
   */
  private SignUpFormBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout buttonContainer, @NonNull CheckBoxWithError firstCheckBox,
      @NonNull CheckBoxWithError secondCheckBox, @NonNull CheckBoxWithError thirdCheckBox,
      @NonNull SignUpInputTextField firstInputField, @NonNull ScrollView scrollView,
      @NonNull SecondaryButton submitButton, @NonNull SignUpInputTextField secondInputField,
      @NonNull SignUpInputTextField thirdInputField, @NonNull SignUpInputTextField fourthInputField,
      @NonNull SignUpInputTextField fifthInputField, @NonNull IndigoSwitch toggleSwitch,
      @NonNull ColoredBorderButton toolbarButton, @NonNull SignUpInputTextField sixthInputField,
      @NonNull SignUpInputTextField seventhInputField, @NonNull SignUpStateBar stateBar,
      @NonNull LinearLayout formLayout, @NonNull IndigoToolbar toolbar,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonContainer = buttonContainer;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.firstInputField = firstInputField;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.secondInputField = secondInputField;
    this.thirdInputField = thirdInputField;
    this.fourthInputField = fourthInputField;
    this.fifthInputField = fifthInputField;
    this.toggleSwitch = toggleSwitch;
    this.toolbarButton = toolbarButton;
    this.sixthInputField = sixthInputField;
    this.seventhInputField = seventhInputField;
    this.stateBar = stateBar;
    this.formLayout = formLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.rootLayout = rootLayout;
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
   * With no parent, the root's own layout attributes are not applied as layout parameters, and the
   * result stays detached until the caller adds it to a container.
   */
  @NonNull
  public static SignUpFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached while parent still provides layout parameters. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.sign_up_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFormBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null, breaking out leaves
    // id naming the failed view. Lookups after it are skipped: with both toolbar and top_layout
    // missing, only toolbar is reported.
    missingId: {
      id = R.id.bottom_layout;
      // Each cast throws ClassCastException if the view under that ID is of another class. That
      // failure escapes bind in place of the missing-ID message.
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.button_container;
      FrameLayout buttonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.first_check_box;
      CheckBoxWithError firstCheckBox = (CheckBoxWithError) ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      id = R.id.second_check_box;
      CheckBoxWithError secondCheckBox = (CheckBoxWithError) ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.third_check_box;
      CheckBoxWithError thirdCheckBox = (CheckBoxWithError) ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      id = R.id.first_input_field;
      SignUpInputTextField firstInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (firstInputField == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      SecondaryButton submitButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.second_input_field;
      SignUpInputTextField secondInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (secondInputField == null) {
        break missingId;
      }

      id = R.id.third_input_field;
      SignUpInputTextField thirdInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (thirdInputField == null) {
        break missingId;
      }

      id = R.id.fourth_input_field;
      SignUpInputTextField fourthInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fourthInputField == null) {
        break missingId;
      }

      id = R.id.fifth_input_field;
      SignUpInputTextField fifthInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fifthInputField == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      IndigoSwitch toggleSwitch = (IndigoSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar_button;
      ColoredBorderButton toolbarButton = (ColoredBorderButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton == null) {
        break missingId;
      }

      id = R.id.sixth_input_field;
      SignUpInputTextField sixthInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (sixthInputField == null) {
        break missingId;
      }

      id = R.id.seventh_input_field;
      SignUpInputTextField seventhInputField = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (seventhInputField == null) {
        break missingId;
      }

      id = R.id.state_bar;
      SignUpStateBar stateBar = (SignUpStateBar) ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.form_layout;
      LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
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

      // The root layout is both the binding root and its own bound view
      LinearLayout rootLayout = (LinearLayout) rootView;
      // Arguments follow the constructor's parameter order. rootLayout is passed first, as the
      // root, and again last, as the rootLayout field.
      return new SignUpFormBinding2(rootLayout, bottomLayout, buttonContainer, firstCheckBox,
          secondCheckBox, thirdCheckBox, firstInputField, scrollView, submitButton,
          secondInputField, thirdInputField, fourthInputField, fifthInputField, toggleSwitch,
          toolbarButton, sixthInputField, seventhInputField, stateBar, formLayout, toolbar,
          topLayout, rootLayout);
    }
    // This is reached only through a break. getResourceName turns the stored int into a name such
    // as package:id/state_bar, which follows the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
