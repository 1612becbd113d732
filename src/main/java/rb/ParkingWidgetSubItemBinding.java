/*
 * Gives typed access to the six views of the parking_widget_sub_item row under a LinearLayout
 * root: a hint text, a selection indicator, two radio buttons, an edit icon and a divider. inflate
 * creates the row detached, adds it to the parent only on request and passes it to bind. bind
 * finds each view by id in a set order and stops with an exception at the first one missing.
 */
package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the parking_widget_sub_item layout.
 */
public final class ParkingWidgetSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final View selectionIndicator;

  /**
   * oneTimeButton and subscriptionButton are separate RadioButton fields; the binding itself links
   * them in no way.
   */
  @NonNull
  public final RadioButton oneTimeButton;

  @NonNull
  public final RadioButton subscriptionButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final View divider;

  private ParkingWidgetSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hintTextView, @NonNull View selectionIndicator,
      @NonNull RadioButton oneTimeButton, @NonNull RadioButton subscriptionButton,
      @NonNull ImageView editButton, @NonNull View divider) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.selectionIndicator = selectionIndicator;
    this.oneTimeButton = oneTimeButton;
    this.subscriptionButton = subscriptionButton;
    this.editButton = editButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingWidgetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only lends its layout params to the row; a null parent, which the
    // annotation allows, gives a row without them.
    View root = inflater.inflate(R.layout.parking_widget_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingWidgetSubItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path below can name the id that failed.
    int id;
    missingId: {
      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.selection_indicator;
      View selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      id = R.id.one_time_button;
      RadioButton oneTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeButton == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      RadioButton subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // divider is the last id checked, so a row lacking several views reports whichever of them
      // comes first in this order.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only once all six lookups returned non-null; the cast requires the row's root to
      // be a LinearLayout.
      return new ParkingWidgetSubItemBinding((LinearLayout) rootView, hintTextView,
          selectionIndicator, oneTimeButton, subscriptionButton, editButton, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
