/*
 * Binds the sign_up_activation layout: a LinearLayout root with an IndigoToolbar, a TextView and a
 * PrimaryButton. inflate takes only the inflater and never attaches the result to a parent. bind
 * requires all three children and reports the first missing one by its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the sign_up_activation layout.
 */
public final class SignUpActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextView activationCodeText;

  @NonNull
  public final PrimaryButton loginButton;

  private SignUpActivationBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull TextView activationCodeText, @NonNull PrimaryButton loginButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.activationCodeText = activationCodeText;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the inflater generates no LayoutParams for the root, and the
   * returned root is not attached anywhere until the caller adds it.
   */
  @NonNull
  public static SignUpActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.sign_up_activation, null, false));
  }

  @NonNull
  public static SignUpActivationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order toolbar, activation_code_text, login_button. The first null ends
    // the block, and id still holds that ID for the error message, so a missing login_button is
    // reported only after the other two are found.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activation_code_text;
      TextView activationCodeText = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeText == null) {
        break missingId;
      }

      id = R.id.login_button;
      PrimaryButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three children exist; a root of
      // another class throws ClassCastException at this point.
      return new SignUpActivationBinding((LinearLayout) rootView, toolbar, activationCodeText,
          loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
