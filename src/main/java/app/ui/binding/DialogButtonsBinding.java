/*
 * Gives typed access to the dialog_buttons layout. inflate() builds the tree and bind() looks up
 * six required children by their R.id constants, throwing with the resource name of the first one
 * it cannot find. getRoot() and getRootView() both return the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View rectangle;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind()'s lookup order, not the field order. The view found under R.id.button
   * goes to positiveButton, and the one under R.id.cancel goes to negativeButton.
   */
  private DialogButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button cancel, @NonNull LinearLayout linearLayout, @NonNull View rectangle,
      @NonNull RecyclerView recyclerview, @NonNull TextView textView) {
    this.rootView = rootView;
    this.negativeButton = cancel;
    this.positiveButton = button;
    this.linearLayout = linearLayout;
    this.rectangle = rectangle;
    this.itemsRecycler = recyclerview;
    this.titleText = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot().
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind() receives the layout's own root. addView then
    // attaches it on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block, leaving id at the missing
    // view's id for the message below.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rectangle;
      View rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast runs only after all six children were found. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new DialogButtonsBinding((ConstraintLayout) rootView, button, cancel, linearLayout,
          rectangle, recyclerview, textView);
    }
    // For example, if the R.id.cancel lookup fails, the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
