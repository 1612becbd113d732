/*
 * Wraps the date_picker layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate attaches the layout to parent and then binds
 * parent itself, so getRoot returns that parent. bind finds a start-date label, a subtitle, two
 * wheel pickers and a meridiem label in order, and throws with the first missing ID. The binding
 * is therefore complete or not created at all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.durationpicker.CustomWheelPicker;

/**
 * Binding for the date_picker layout.
 */
public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView startDateTextView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final CustomWheelPicker wheelDate;

  @NonNull
  public final CustomWheelPicker wheelTime;

  @NonNull
  public final TextView meridiem;

  private DatePickerBinding(@NonNull View rootView, @NonNull TextView startDateTextView,
      @NonNull TextView subtitle, @NonNull CustomWheelPicker wheelDate,
      @NonNull CustomWheelPicker wheelTime, @NonNull TextView meridiem) {
    this.rootView = rootView;
    this.startDateTextView = startDateTextView;
    this.subtitle = subtitle;
    this.wheelDate = wheelDate;
    this.wheelTime = wheelTime;
    this.meridiem = meridiem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with "parent" as the exception message, because
    // the layout can only be attached to an existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent. The binding is
    // then built on parent, so every lookup below searches everything under parent, not just this
    // layout's views.
    inflater.inflate(R.layout.date_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order, and id tracks the current one so that the exception names
    // the earliest view that was not found. For example, if wheel_date is absent, neither
    // wheel_time nor meridiem is looked up.
    missingId: {
      id = R.id.start_date_text_view;
      TextView startDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.wheel_date;
      CustomWheelPicker wheelDate = ViewBindings.findChildViewById(rootView, id);
      if (wheelDate == null) {
        break missingId;
      }

      id = R.id.wheel_time;
      CustomWheelPicker wheelTime = ViewBindings.findChildViewById(rootView, id);
      if (wheelTime == null) {
        break missingId;
      }

      id = R.id.meridiem;
      TextView meridiem = ViewBindings.findChildViewById(rootView, id);
      if (meridiem == null) {
        break missingId;
      }

      // No cast is applied here because the root is kept as a plain View, which matches how
      // inflate passes the parent in.
      return new DatePickerBinding(rootView, startDateTextView, subtitle, wheelDate, wheelTime,
          meridiem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
