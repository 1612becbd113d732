/*
 * Binds the sub_header tree: a LinearLayout root with a ConstraintLayout and seven TextViews, one
 * for each day from Monday to Sunday. There is no inflate method, so the only entry point is bind
 * on a view that was already inflated. bind checks the eight ids in order, container first and
 * then Monday through Sunday, and throws NullPointerException naming the first one absent. The
 * fields are final and set once by the private constructor.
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
 * Binding for the sub_header layout.
 */
public final class SubHeaderBinding implements ViewBinding {
  /**
   * bind casts the supplied view to LinearLayout, so the view passed in must be the sub_header
   * root itself, not a parent containing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up from rootView like the TextViews, so the day views need not be its children for bind
   * to succeed.
   */
  @NonNull
  public final ConstraintLayout clLayoutCarParkOpeningHours;

  @NonNull
  public final TextView mondayHoursTextView;

  @NonNull
  public final TextView tuesdayHoursTextView;

  @NonNull
  public final TextView wednesdayHoursTextView;

  @NonNull
  public final TextView thursdayHoursTextView;

  @NonNull
  public final TextView fridayHoursTextView;

  @NonNull
  public final TextView saturdayHoursTextView;

  @NonNull
  public final TextView sundayHoursTextView;

  private SubHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLayoutCarParkOpeningHours, @NonNull TextView mondayHoursTextView,
      @NonNull TextView tuesdayHoursTextView, @NonNull TextView wednesdayHoursTextView,
      @NonNull TextView thursdayHoursTextView, @NonNull TextView fridayHoursTextView,
      @NonNull TextView saturdayHoursTextView, @NonNull TextView sundayHoursTextView) {
    this.rootView = rootView;
    this.clLayoutCarParkOpeningHours = clLayoutCarParkOpeningHours;
    this.mondayHoursTextView = mondayHoursTextView;
    this.tuesdayHoursTextView = tuesdayHoursTextView;
    this.wednesdayHoursTextView = wednesdayHoursTextView;
    this.thursdayHoursTextView = thursdayHoursTextView;
    this.fridayHoursTextView = fridayHoursTextView;
    this.saturdayHoursTextView = saturdayHoursTextView;
    this.sundayHoursTextView = sundayHoursTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must pass a view tree that already contains all eight ids. This method creates nothing
   * and sets no text or visibility.
   */
  @NonNull
  public static SubHeaderBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the code after the block can name the id that failed.
    int id;
    missingId: {
      id = R.id.cl_layout_car_park_opening_hours;
      ConstraintLayout clLayoutCarParkOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (clLayoutCarParkOpeningHours == null) {
        break missingId;
      }

      // Example: if only wednesday_hours_text_view is absent, Monday and Tuesday are found and id
      // becomes R.id.wednesday_hours_text_view. The break then skips Thursday through Sunday, and
      // the message names Wednesday's id.
      id = R.id.monday_hours_text_view;
      TextView mondayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (mondayHoursTextView == null) {
        break missingId;
      }

      id = R.id.tuesday_hours_text_view;
      TextView tuesdayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayHoursTextView == null) {
        break missingId;
      }

      id = R.id.wednesday_hours_text_view;
      TextView wednesdayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayHoursTextView == null) {
        break missingId;
      }

      id = R.id.thursday_hours_text_view;
      TextView thursdayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (thursdayHoursTextView == null) {
        break missingId;
      }

      id = R.id.friday_hours_text_view;
      TextView fridayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (fridayHoursTextView == null) {
        break missingId;
      }

      id = R.id.saturday_hours_text_view;
      TextView saturdayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (saturdayHoursTextView == null) {
        break missingId;
      }

      id = R.id.sunday_hours_text_view;
      TextView sundayHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (sundayHoursTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, Monday through Sunday, and each has
      // passed its null check.
      return new SubHeaderBinding((LinearLayout) rootView, clLayoutCarParkOpeningHours,
          mondayHoursTextView, tuesdayHoursTextView, wednesdayHoursTextView, thursdayHoursTextView,
          fridayHoursTextView, saturdayHoursTextView, sundayHoursTextView);
    }
    // Runs only after a break, with id set to the failed lookup. An id these resources don't know
    // would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
