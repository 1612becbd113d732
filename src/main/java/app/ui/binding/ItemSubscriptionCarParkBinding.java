/*
 * Wraps the item_subscription_car_park layout, exposing image views and text views under a
 * LinearLayout root as public final fields. inflate builds the views and delegates to bind, which
 * looks up five children in a fixed order. The binding exists only when every one of them was
 * found, and the first gap ends the call with an exception naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the item_subscription_car_park layout.
 */
public final class ItemSubscriptionCarParkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pinImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView actionButton;

  /**
   * Private and only called from bind, so each argument has already been checked as non-null.
   */
  private ItemSubscriptionCarParkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pinImage, @NonNull TextView nameText, @NonNull TextView addressText,
      @NonNull TextView priceText, @NonNull ImageView actionButton) {
    this.rootView = rootView;
    this.pinImage = pinImage;
    this.nameText = nameText;
    this.addressText = addressText;
    this.priceText = priceText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionCarParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate from attaching; the parent only lends layout parameters,
    // and the root is added to it later only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_car_park, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionCarParkBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before searching, so breaking out leaves id naming the failing
    // child. For example, with pin_image and name_text present but address_text absent, the
    // message names address_text.
    missingId: {
      id = R.id.pin_image;
      ImageView pinImage = ViewBindings.findChildViewById(rootView, id);
      if (pinImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new ItemSubscriptionCarParkBinding((LinearLayout) rootView, pinImage, nameText,
          addressText, priceText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
