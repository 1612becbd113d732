/*
 * Binds a list-row layout with a pin icon, title, subtitle, an availability group (container,
 * image and text) and an info icon, all under a LinearLayout root. inflate builds the view tree
 * and passes it to bind. bind searches for each of the seven children by id in a fixed order and
 * throws on the first absent one, so any binding it returns has every field set. Callers then read
 * the public fields directly.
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
 * Binding for the car_park_item layout.
 */
public final class CarParkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The availability container, image and text are three separate fields, each found by its own id
   * from the root. The image and text can therefore be used without going through the container.
   */
  @NonNull
  public final LinearLayout availabilityContainer;

  @NonNull
  public final ImageView availabilityImageView;

  @NonNull
  public final TextView availabilityTextView;

  @NonNull
  public final ImageView infoIcon;

  private CarParkItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView pinIcon,
      @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull LinearLayout availabilityContainer, @NonNull ImageView availabilityImageView,
      @NonNull TextView availabilityTextView, @NonNull ImageView infoIcon) {
    this.rootView = rootView;
    this.pinIcon = pinIcon;
    this.title = title;
    this.subtitle = subtitle;
    this.availabilityContainer = availabilityContainer;
    this.availabilityImageView = availabilityImageView;
    this.availabilityTextView = availabilityTextView;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarParkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout params for the
    // row. When attachToParent is true, parent must be non-null because addView runs on it.
    View root = inflater.inflate(R.layout.car_park_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarParkItemBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, and the first miss stops the block. For example, if both
    // title and info_icon are absent, id still holds title's id when the break happens, so the
    // message names title and info_icon is never checked.
    missingId: {
      id = R.id.pin_icon;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.availability_container;
      LinearLayout availabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (availabilityContainer == null) {
        break missingId;
      }

      id = R.id.availability_image_view;
      ImageView availabilityImageView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityImageView == null) {
        break missingId;
      }

      id = R.id.availability_text_view;
      TextView availabilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTextView == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CarParkItemBinding((LinearLayout) rootView, pinIcon, title, subtitle,
          availabilityContainer, availabilityImageView, availabilityTextView, infoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
