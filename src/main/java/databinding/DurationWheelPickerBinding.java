/*
 * Wraps the duration_wheel_picker layout, a FrameLayout root around a single wheel picker. inflate
 * creates the tree, attaches it on request, and binds it. bind fails with the wheel's resource
 * name if the wheel is not found under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.durationpicker.CustomWheelPicker;

/**
 * Binding for the duration_wheel_picker layout.
 */
public final class DurationWheelPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomWheelPicker wheel;

  private DurationWheelPickerBinding(@NonNull FrameLayout rootView,
      @NonNull CustomWheelPicker wheel) {
    this.rootView = rootView;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps attaching in the caller's
    // control; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.duration_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationWheelPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookup casts the found view to CustomWheelPicker, so a wheel of another class
      // throws ClassCastException rather than the missing-view exception.
      id = R.id.wheel;
      CustomWheelPicker wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching the type getRoot returns.
      return new DurationWheelPickerBinding((FrameLayout) rootView, wheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
