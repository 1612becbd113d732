/*
 * Binds a rate-row layout with four text views (duration, text, price, caption) under a
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind checks each text
 * view in order and builds the binding only when all four are present. Callers set the row's
 * content through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the item_drive_in_rate layout.
 */
public final class ItemDriveInRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView caption;

  /**
   * All four view parameters are TextView, so the argument order in bind must match this order; a
   * swap would compile but put text in the wrong view.
   */
  private ItemDriveInRateBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull TextView text, @NonNull TextView price, @NonNull TextView caption) {
    this.rootView = rootView;
    this.duration = duration;
    this.text = text;
    this.price = price;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriveInRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the row layout params from parent. With
    // attachToParent set to true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_drive_in_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriveInRateBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run as duration, text, price, caption. If price is missing, id holds
    // price's id at the break, so the message names price and caption is not checked.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ItemDriveInRateBinding((LinearLayout) rootView, duration, text, price, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
