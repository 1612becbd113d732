/*
 * Binds the reset_password layout: a LinearLayout root with an IndigoToolbar, an EditTextWithError
 * and a PrimaryButton. Only the one-argument inflate exists, so the tree is always inflated
 * without a parent, and the caller attaches it through getRoot. bind looks up the three ids in
 * order and throws NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.edittext.EditTextWithError;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the reset_password layout.
 */
public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final EditTextWithError emailInput;

  @NonNull
  public final PrimaryButton submitButton;

  private ResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull EditTextWithError emailInput, @NonNull PrimaryButton submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from its XML, so whoever adds getRoot to
    // a container has to provide them.
    return bind(inflater.inflate(R.layout.reset_password, null, false));
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups are scoped to rootView, so the same toolbar id used in other trees does not
      // interfere.
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditTextWithError emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast requires the root to be a LinearLayout.
      return new ResetPasswordBinding((LinearLayout) rootView, toolbar, emailInput, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
