/*
 * Binds the nine child views of the activity_login layout into typed, non-null fields under a
 * LinearLayout root. The children are a coordinator container, a back image, email and password
 * input fields, a fingerprint image, and four buttons of three kinds. inflate builds the tree with
 * no parent and calls bind, which searches the ids in a fixed order. bind throws naming the first
 * one missing, and otherwise hands all nine to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.designsystem.view.edittext.LoginTextInputField;

/**
 * Binding for the activity_login layout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout loginScreenContainer;

  @NonNull
  public final ImageView loginScreenBackBtn;

  /**
   * The email and password fields share the LoginTextInputField type but come from different ids,
   * so each must be present on its own.
   */
  @NonNull
  public final LoginTextInputField loginScreenEmailInput;

  @NonNull
  public final LoginTextInputField loginScreenPasswordInput;

  @NonNull
  public final PrimaryButton loginScreenLoginBtn;

  /**
   * Typed as ImageView, not as one of the button classes, so the element under
   * login_screen_login_fingerprint_btn must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView loginScreenLoginFingerprintBtn;

  /**
   * Both loginScreenGuestBtn and loginScreenHelpBtn are TransparentButton, and bind looks each up
   * by its own id, so swapping the ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final TransparentButton loginScreenGuestBtn;

  @NonNull
  public final SecondaryButton loginScreenCreateAccountBtn;

  @NonNull
  public final TransparentButton loginScreenHelpBtn;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout loginScreenContainer, @NonNull ImageView loginScreenBackBtn,
      @NonNull LoginTextInputField loginScreenEmailInput,
      @NonNull LoginTextInputField loginScreenPasswordInput,
      @NonNull PrimaryButton loginScreenLoginBtn, @NonNull ImageView loginScreenLoginFingerprintBtn,
      @NonNull TransparentButton loginScreenGuestBtn,
      @NonNull SecondaryButton loginScreenCreateAccountBtn,
      @NonNull TransparentButton loginScreenHelpBtn) {
    this.rootView = rootView;
    this.loginScreenContainer = loginScreenContainer;
    this.loginScreenBackBtn = loginScreenBackBtn;
    this.loginScreenEmailInput = loginScreenEmailInput;
    this.loginScreenPasswordInput = loginScreenPasswordInput;
    this.loginScreenLoginBtn = loginScreenLoginBtn;
    this.loginScreenLoginFingerprintBtn = loginScreenLoginFingerprintBtn;
    this.loginScreenGuestBtn = loginScreenGuestBtn;
    this.loginScreenCreateAccountBtn = loginScreenCreateAccountBtn;
    this.loginScreenHelpBtn = loginScreenHelpBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters are not applied; the caller gets a
    // detached tree to place itself.
    return bind(inflater.inflate(R.layout.activity_login, null, false));
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null, leaving id on that view; a layout with
    // no login_screen_container, for example, reports that id before any input field is searched.
    missingId: {
      id = R.id.login_screen_container;
      CoordinatorLayout loginScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenContainer == null) {
        break missingId;
      }

      id = R.id.login_screen_back_btn;
      ImageView loginScreenBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenBackBtn == null) {
        break missingId;
      }

      id = R.id.login_screen_email_input;
      LoginTextInputField loginScreenEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenEmailInput == null) {
        break missingId;
      }

      id = R.id.login_screen_password_input;
      LoginTextInputField loginScreenPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_screen_login_btn;
      PrimaryButton loginScreenLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_screen_login_fingerprint_btn;
      ImageView loginScreenLoginFingerprintBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenLoginFingerprintBtn == null) {
        break missingId;
      }

      id = R.id.login_screen_guest_btn;
      TransparentButton loginScreenGuestBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenGuestBtn == null) {
        break missingId;
      }

      id = R.id.login_screen_create_account_btn;
      SecondaryButton loginScreenCreateAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenCreateAccountBtn == null) {
        break missingId;
      }

      id = R.id.login_screen_help_btn;
      TransparentButton loginScreenHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenHelpBtn == null) {
        break missingId;
      }

      // Reached only after all nine searches succeeded; the cast of the root to LinearLayout
      // happens here, last.
      return new ActivityLoginBinding((LinearLayout) rootView, loginScreenContainer,
          loginScreenBackBtn, loginScreenEmailInput, loginScreenPasswordInput, loginScreenLoginBtn,
          loginScreenLoginFingerprintBtn, loginScreenGuestBtn, loginScreenCreateAccountBtn,
          loginScreenHelpBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so no caller ever holds a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
