/*
 * Gives typed access to the views of the park_again_button layout. inflate builds the layout and
 * passes its root to bind. bind looks up the button, both icons and the location text by id, then
 * wraps them with the root in one object. bind also works on a root inflated elsewhere, but it
 * throws instead of returning when any of the four children is absent.
 */
package com.evdatec.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the park_again_button layout.
 */
public final class ParkAgainButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView enabledIcon;

  @NonNull
  public final ImageView disabledIcon;

  @NonNull
  public final TextView locationText;

  private ParkAgainButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ImageView enabledIcon, @NonNull ImageView disabledIcon,
      @NonNull TextView locationText) {
    this.rootView = rootView;
    this.button = button;
    this.enabledIcon = enabledIcon;
    this.disabledIcon = disabledIcon;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkAgainButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true, the next step
    // attaches it, and parent must then be non-null or addView throws. The parent is still passed
    // here so its layout params apply to the root.
    View root = inflater.inflate(R.layout.park_again_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkAgainButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to one shared error path. id always holds the id being looked
    // up, in the order button, enabled_icon, disabled_icon, location_text, so only the first
    // missing view is named.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.enabled_icon;
      ImageView enabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (enabledIcon == null) {
        break missingId;
      }

      id = R.id.disabled_icon;
      ImageView disabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (disabledIcon == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A root of another type fails here with a
      // ClassCastException, not the missing-view error.
      return new ParkAgainButtonBinding((FrameLayout) rootView, button, enabledIcon, disabledIcon,
          locationText);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, so the message
    // says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
