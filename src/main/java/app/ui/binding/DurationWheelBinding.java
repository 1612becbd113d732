/*
 * Binds a duration-selection screen layout: a toolbar, an options title, a vertical radio group
 * for the duration type, two pickers, a progress bar and a nested price section, under a
 * LinearLayout root. Unlike the row bindings, inflate takes only an inflater and never attaches
 * the view to a parent. bind finds the six plain views first. It then finds the price_section view
 * and builds a WheelPriceSectionBinding from it, so the nested binding already exists when this
 * one is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.durationpicker.DurationPicker;
import com.evdatec.designsystem.view.durationpicker.DurationWheelPicker;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.widget.VerticalRadioGroup;

/**
 * Binding for the duration_wheel layout.
 */
public final class DurationWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextView optionsTitle;

  @NonNull
  public final VerticalRadioGroup durationType;

  @NonNull
  public final DurationWheelPicker durationPicker;

  @NonNull
  public final DurationPicker durationPickerUntil;

  @NonNull
  public final ProgressBar timeIncProgressBar;

  /**
   * A nested binding, not a View. Its views are reached through its own fields, and it is built
   * from the view with id price_section found under this root.
   */
  @NonNull
  public final WheelPriceSectionBinding priceSection;

  private DurationWheelBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull TextView optionsTitle, @NonNull VerticalRadioGroup durationType,
      @NonNull DurationWheelPicker durationPicker, @NonNull DurationPicker durationPickerUntil,
      @NonNull ProgressBar timeIncProgressBar, @NonNull WheelPriceSectionBinding priceSection) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.optionsTitle = optionsTitle;
    this.durationType = durationType;
    this.durationPicker = durationPicker;
    this.durationPickerUntil = durationPickerUntil;
    this.timeIncProgressBar = timeIncProgressBar;
    this.priceSection = priceSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container supplies layout params for the root and nothing is
    // attached. Placing the returned root is left entirely to the caller.
    return bind(inflater.inflate(R.layout.duration_wheel, null, false));
  }

  @NonNull
  public static DurationWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.duration_type;
      VerticalRadioGroup durationType = ViewBindings.findChildViewById(rootView, id);
      if (durationType == null) {
        break missingId;
      }

      id = R.id.duration_picker;
      DurationWheelPicker durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.duration_picker_until;
      DurationPicker durationPickerUntil = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerUntil == null) {
        break missingId;
      }

      id = R.id.time_inc_progress_bar;
      ProgressBar timeIncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeIncProgressBar == null) {
        break missingId;
      }

      id = R.id.price_section;
      // The included section is looked up as a plain View, since only its id is checked here. A
      // miss is reported the same way as the other children.
      View priceSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSection == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always receives a real view.
      WheelPriceSectionBinding binding_priceSection = WheelPriceSectionBinding.bind(priceSection);

      return new DurationWheelBinding((LinearLayout) rootView, toolbar, optionsTitle, durationType,
          durationPicker, durationPickerUntil, timeIncProgressBar, binding_priceSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
