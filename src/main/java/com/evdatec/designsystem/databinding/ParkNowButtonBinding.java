/*
 * Gives typed access to the button and location text of the park_now_button layout. inflate
 * creates the layout and delegates to bind. bind finds both children by id and fails if either is
 * missing, so a returned object always holds all three views.
 */
package com.evdatec.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the park_now_button layout.
 */
public final class ParkNowButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView locationText;

  private ParkNowButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull TextView locationText) {
    this.rootView = rootView;
    this.button = button;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkNowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching happens only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.park_now_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkNowButtonBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id set to the lookup that failed, so the button is checked
    // and reported before the location text.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // Assumes the bound root is a FrameLayout. Any other root type throws ClassCastException
      // here.
      return new ParkNowButtonBinding((FrameLayout) rootView, button, locationText);
    }
    // The resource name of the failed id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
