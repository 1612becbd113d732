/*
 * Gives typed access to a ConstraintLayout tree that holds two buttons, two text views, a divider
 * view and two guidelines. inflate builds the tree from a layout resource and hands its root to
 * bind. bind looks up each child by ID and either returns an instance or throws. The constructor
 * is private and is called only from bind, after all seven lookups have succeeded, so no public
 * field of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView footerText;

  private ConstraintButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstButton, @NonNull TextView titleText, @NonNull View dividerView,
      @NonNull Guideline startGuideline, @NonNull Button secondButton,
      @NonNull Guideline endGuideline, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.startGuideline = startGuideline;
    this.secondButton = secondButton;
    this.endGuideline = endGuideline;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root from that
    // parent without adding the root to it. Adding happens below, and only on request. With
    // attachToParent true, the parent must not be null, because it is dereferenced.
    View root = inflater.inflate(2131558518, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintButtonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup breaks out of this block. id is declared outside it, so the code after
    // the block still sees the ID that failed. For example, if the third lookup returns null, id
    // holds the third value and the two views already found are dropped.
    missingId: {
      id = 2131362125;
      // findChildViewById is generic, so a child that has this ID but a different class throws
      // ClassCastException on assignment instead of reaching the null check.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362265;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362291;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362360;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131363039;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131363319;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131363440;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout. A root of any other type fails here
      // even when every child was found.
      return new ConstraintButtonsBinding((ConstraintLayout) rootView, firstButton, titleText,
          dividerView, startGuideline, secondButton, endGuideline, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
