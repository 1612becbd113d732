/*
 * Binds the card_actions layout. inflate builds the view tree detached and passes its root to
 * bind, which resolves six child views by ID in a fixed order and wraps them with the root in an
 * immutable holder. Several fields have names that differ from their layout IDs, so the ID, not
 * the field name, decides which view a field holds. A missing view ends in a NullPointerException
 * naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TransparentButton cancelButton;

  @NonNull
  public final SecondaryButton confirmButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final View separatorView;

  private CardActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TransparentButton dismissButton, @NonNull SecondaryButton confirmButton,
      @NonNull AppCompatImageView illustrationImage, @NonNull LinearLayout actionsLayout,
      @NonNull AppCompatTextView descriptionText, @NonNull View separatorView) {
    this.rootView = rootView;
    // cancelButton holds the view with ID dismiss_button, iconImage the one with
    // illustration_image, and messageText the one with description_text. Callers reach these views
    // only through the field names.
    this.cancelButton = dismissButton;
    this.confirmButton = confirmButton;
    this.iconImage = illustrationImage;
    this.actionsLayout = actionsLayout;
    this.messageText = descriptionText;
    this.separatorView = separatorView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached while parent still provides layout parameters. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.card_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failed ID in it. For example, if
    // actions_layout is missing, the three lookups before it succeed, the two after it never run,
    // and the message ends with package:id/actions_layout.
    missingId: {
      id = R.id.dismiss_button;
      // Each cast throws ClassCastException if the view under that ID has another class. In that
      // case the failure escapes bind in place of the missing-ID message.
      TransparentButton dismissButton = (TransparentButton) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      SecondaryButton confirmButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.illustration_image;
      AppCompatImageView illustrationImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (illustrationImage == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      return new CardActionsBinding((ConstraintLayout) rootView, dismissButton, confirmButton,
          illustrationImage, actionsLayout, descriptionText, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
