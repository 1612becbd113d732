/*
 * Gives typed access to the calendar layout: a toolbar, start and end date rows with their texts,
 * a calendar list and a continue button. inflate creates a detached tree and bind looks up these
 * seven views by id under the root, in that order. The first id not found stops binding with a
 * NullPointerException naming it. Otherwise the root, cast to LinearLayout, and the seven views
 * are kept in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the calendar layout.
 */
public final class CalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * The start and end date layouts are looked up separately from their text views, and bind does
   * not check that each text sits inside its layout.
   */
  @NonNull
  public final LinearLayout startDateLayout;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final LinearLayout endDateLayout;

  @NonNull
  public final TextView endDateText;

  /**
   * Although this list shares its name with the layout file, R.id.calendar and R.layout.calendar
   * are distinct resources.
   */
  @NonNull
  public final RecyclerView calendar;

  @NonNull
  public final PrimaryButton continueButton;

  private CalendarBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull LinearLayout startDateLayout, @NonNull TextView startDateText,
      @NonNull LinearLayout endDateLayout, @NonNull TextView endDateText,
      @NonNull RecyclerView calendar, @NonNull PrimaryButton continueButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.startDateLayout = startDateLayout;
    this.startDateText = startDateText;
    this.endDateLayout = endDateLayout;
    this.endDateText = endDateText;
    this.calendar = calendar;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root unattached and its layout_ attributes unapplied.
    return bind(inflater.inflate(R.layout.calendar, null, false));
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    int id;
    // If end_date_text is missing, four lookups succeed, the fifth breaks out, and the calendar
    // and continue button are never looked up.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      LinearLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.start_date_text;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.end_date_layout;
      LinearLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.end_date_text;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.calendar;
      RecyclerView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.continue_button;
      PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires a LinearLayout root.
      return new CalendarBinding((LinearLayout) rootView, toolbar, startDateLayout, startDateText,
          endDateLayout, endDateText, calendar, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
