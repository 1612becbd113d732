/*
 * Gives typed access to the container and the plate text of the vehicle_item_view layout. inflate
 * creates the layout detached and passes its root to bind. bind looks up the container and then
 * the plate. The object is built only when both exist; otherwise bind throws with the name of the
 * first one missing.
 */
package com.evdatec.designsystem.databinding;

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
 * Binding for the vehicle_item_view layout.
 */
public final class VehicleItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView plate;

  private VehicleItemViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView plate) {
    this.rootView = rootView;
    this.container = container;
    this.plate = plate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With attachToParent true the root is added afterwards, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.vehicle_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup, container before plate, for the error message.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new VehicleItemViewBinding((LinearLayout) rootView, container, plate);
    }
    // Names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
