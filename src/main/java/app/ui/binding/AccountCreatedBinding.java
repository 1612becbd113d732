/*
 * Binds the four child views of the account_created layout to typed, non-null fields under a
 * LinearLayout root. inflate always inflates without a parent and passes the root to bind, which
 * looks up toolbar, content_layout, message_text and continue_button in that order and throws
 * naming the first one missing.
 */
package app.ui.binding;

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
 * Binding for the account_created layout.
 */
public final class AccountCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final PrimaryButton continueButton;

  private AccountCreatedBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText,
      @NonNull PrimaryButton continueButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent or attach flag is offered: the root is inflated with a null parent, so its XML
    // layout parameters are not applied and the caller must add it to a container itself.
    return bind(inflater.inflate(R.layout.account_created, null, false));
  }

  @NonNull
  public static AccountCreatedBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id still set to that view's id; for
    // instance, a layout lacking message_text reports R.id.message_text, and continue_button is
    // never searched.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found.
      return new AccountCreatedBinding((LinearLayout) rootView, toolbar, contentLayout, messageText,
          continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
