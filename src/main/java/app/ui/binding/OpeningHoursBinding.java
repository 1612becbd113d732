/*
 * Wraps a view from the opening_hours layout, holding its LinearLayout root, a ConstraintLayout
 * container and one TextView for each day of the week. There is no inflate here, so an instance
 * comes only from bind applied to a view that already exists, such as one included in a larger
 * layout. bind resolves all eight ids in order. It returns a holder only if each one is found;
 * otherwise it throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the opening_hours layout.
 */
public final class OpeningHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLayoutCarParkOpeningHours;

  @NonNull
  public final TextView mondayHours;

  @NonNull
  public final TextView tuesdayHours;

  @NonNull
  public final TextView wednesdayHours;

  @NonNull
  public final TextView thursdayHours;

  @NonNull
  public final TextView fridayHours;

  @NonNull
  public final TextView saturdayHours;

  @NonNull
  public final TextView sundayHours;

  private OpeningHoursBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLayoutCarParkOpeningHours, @NonNull TextView mondayHours,
      @NonNull TextView tuesdayHours, @NonNull TextView wednesdayHours,
      @NonNull TextView thursdayHours, @NonNull TextView fridayHours,
      @NonNull TextView saturdayHours, @NonNull TextView sundayHours) {
    this.rootView = rootView;
    this.clLayoutCarParkOpeningHours = clLayoutCarParkOpeningHours;
    this.mondayHours = mondayHours;
    this.tuesdayHours = tuesdayHours;
    this.wednesdayHours = wednesdayHours;
    this.thursdayHours = thursdayHours;
    this.fridayHours = fridayHours;
    this.saturdayHours = saturdayHours;
    this.sundayHours = sundayHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup. A break out of the labelled block therefore leaves it on the
      // view that was not found, and the message after the block reads it from there.
      id = R.id.cl_layout_car_park_opening_hours;
      ConstraintLayout clLayoutCarParkOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutCarParkOpeningHours == null) {
        break missingId;
      }

      // The seven day fields are looked up in week order, Monday to Sunday. A layout lacking both
      // wednesday_hours and saturday_hours therefore reports only wednesday_hours, because the
      // Saturday lookup is never reached.
      id = R.id.monday_hours;
      TextView mondayHours = ViewBindings.findChildViewById(rootView, id);
      if (mondayHours == null) {
        break missingId;
      }

      id = R.id.tuesday_hours;
      TextView tuesdayHours = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayHours == null) {
        break missingId;
      }

      id = R.id.wednesday_hours;
      TextView wednesdayHours = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayHours == null) {
        break missingId;
      }

      id = R.id.thursday_hours;
      TextView thursdayHours = ViewBindings.findChildViewById(rootView, id);
      if (thursdayHours == null) {
        break missingId;
      }

      id = R.id.friday_hours;
      TextView fridayHours = ViewBindings.findChildViewById(rootView, id);
      if (fridayHours == null) {
        break missingId;
      }

      id = R.id.saturday_hours;
      TextView saturdayHours = ViewBindings.findChildViewById(rootView, id);
      if (saturdayHours == null) {
        break missingId;
      }

      id = R.id.sunday_hours;
      TextView sundayHours = ViewBindings.findChildViewById(rootView, id);
      if (sundayHours == null) {
        break missingId;
      }

      // Reached only once all eight children are non-null. The passed view must be the
      // LinearLayout root itself, not a parent of it, or the cast throws.
      return new OpeningHoursBinding((LinearLayout) rootView, clLayoutCarParkOpeningHours,
          mondayHours, tuesdayHours, wednesdayHours, thursdayHours, fridayHours, saturdayHours,
          sundayHours);
    }
    // The numeric id is resolved to its full resource name so the exception text identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
