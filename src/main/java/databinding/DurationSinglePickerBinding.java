/*
 * Wraps the duration_single_picker layout: a month label, a wheel container holding hour and
 * minute pickers, and an AM/PM label. inflate creates the views with parent used only for layout
 * params, optionally attaches them, then calls bind. bind finds the five children in order and
 * throws naming the first ID that is absent, so callers never see a partly filled binding.
 */
package databinding;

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
import com.evdatec.designsystem.view.durationpicker.CustomWheelPicker;

/**
 * Binding for the duration_single_picker layout.
 */
public final class DurationSinglePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthLabel;

  /**
   * The container is exposed alongside the two pickers, so code can work with the row as a whole
   * as well as with each wheel.
   */
  @NonNull
  public final LinearLayout wheelContainer;

  @NonNull
  public final CustomWheelPicker hourPicker;

  @NonNull
  public final CustomWheelPicker minutePicker;

  @NonNull
  public final TextView amPmLabel;

  private DurationSinglePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView monthLabel,
      @NonNull LinearLayout wheelContainer, @NonNull CustomWheelPicker hourPicker,
      @NonNull CustomWheelPicker minutePicker, @NonNull TextView amPmLabel) {
    this.rootView = rootView;
    this.monthLabel = monthLabel;
    this.wheelContainer = wheelContainer;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.amPmLabel = amPmLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationSinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView so that it depends only on attachToParent. A true
    // value requires parent to be non-null.
    View root = inflater.inflate(R.layout.duration_single_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationSinglePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching. If hour_picker is missing, for example, the break
    // leaves id on hour_picker, and the later minute_picker and am_pm_label lookups never run.
    missingId: {
      id = R.id.month_label;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.wheel_container;
      LinearLayout wheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelContainer == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      CustomWheelPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      CustomWheelPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.am_pm_label;
      TextView amPmLabel = ViewBindings.findChildViewById(rootView, id);
      if (amPmLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root raises
      // ClassCastException once all five children have been found.
      return new DurationSinglePickerBinding((LinearLayout) rootView, monthLabel, wheelContainer,
          hourPicker, minutePicker, amPmLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
