/*
 * Binds a radio-option row laid out in a ConstraintLayout: a radio button, several text views, a
 * warning image and two barriers. inflate creates the row and bind resolves its children by ID,
 * throwing NullPointerException that names the first one not found. Unlike the other children,
 * contentLayout is not looked up; bind takes it from the root itself, so it and getRoot() return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final TextView noAddressTv;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView seeMoreTv;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final TextView collectInstructionTv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView warningIv;

  /**
   * Parameter names differ from the fields they fill. valueText is stored as noAddressTv,
   * captionText as seeMoreTv, amountText as collectInstructionTv and checkImage as warningIv. A
   * maintainer adding a view must keep the bind call's argument order in step with this list.
   */
  private RadioOptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull Barrier startBarrier, @NonNull TextView valueText,
      @NonNull RadioButton radioButton, @NonNull TextView captionText,
      @NonNull TextView hintText, @NonNull Barrier endBarrier, @NonNull TextView amountText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView footerText,
      @NonNull ImageView checkImage) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.startBarrier = startBarrier;
    this.noAddressTv = valueText;
    this.radioButton = radioButton;
    this.seeMoreTv = captionText;
    this.hintText = hintText;
    this.endBarrier = endBarrier;
    this.collectInstructionTv = amountText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.warningIv = checkImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment is left to the flag, so
    // a row built for a list adapter can pass its parent with false and stay detached.
    View root = inflater.inflate(2131558700, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Nine lookups, one per ID, share the single id variable. A lookup that fails leaves its own
    // value in id when control jumps past the return to the throw.
    missingId: {
      id = 2131361935;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131361995;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = 2131362197;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362557;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = 2131362849;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131363034;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131363173;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = 2131363174;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so it would never return the
      // root itself. The root is therefore cast here, and a non-ConstraintLayout root fails with
      // ClassCastException before the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // No ID is assigned for contentLayout, so id still holds the previous lookup's value until
      // this line replaces it before the footer lookup.
      id = 2131363440;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363675;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object as contentLayout, so both
      // constructor arguments point at one view.
      return new RadioOptionBinding((ConstraintLayout) rootView, labelText, startBarrier, valueText,
          radioButton, captionText, hintText, endBarrier, amountText, contentLayout, footerText,
          checkImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
