/*
 * Binds the activity_duration_picker layout: a toolbar, a DurationPicker, a container with a
 * tooltip button and two text views, and an included section wrapped in its own
 * PriceSectionBinding. inflate inflates the layout with no parent and hands the root to bind. bind
 * checks six child ids plus the root of the included section in order, then binds that section and
 * builds the object. A missing id stops the search and throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.durationpicker.DurationPicker;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the activity_duration_picker layout.
 */
public final class ActivityDurationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final DurationPicker durationPicker;

  @NonNull
  public final LinearLayout durationLatepayInfoContainer;

  @NonNull
  public final ImageView tooltipButton;

  @NonNull
  public final TextView latepayInfoButton;

  @NonNull
  public final TextView durationLatepayTooltip;

  /**
   * Holds a nested binding built by PriceSectionBinding.bind from the view under price_section,
   * not that view itself.
   */
  @NonNull
  public final PriceSectionBinding priceSection;

  private ActivityDurationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull DurationPicker durationPicker,
      @NonNull LinearLayout durationLatepayInfoContainer, @NonNull ImageView tooltipButton,
      @NonNull TextView latepayInfoButton, @NonNull TextView durationLatepayTooltip,
      @NonNull PriceSectionBinding priceSection) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.durationPicker = durationPicker;
    this.durationLatepayInfoContainer = durationLatepayInfoContainer;
    this.tooltipButton = tooltipButton;
    this.latepayInfoButton = latepayInfoButton;
    this.durationLatepayTooltip = durationLatepayTooltip;
    this.priceSection = priceSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so the root's XML layout parameters are not applied until the
    // caller adds it to a container.
    return bind(inflater.inflate(R.layout.activity_duration_picker, null, false));
  }

  @NonNull
  public static ActivityDurationPickerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view's id; for example, a layout
    // without tooltip_button reports R.id.tooltip_button.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.duration_picker;
      DurationPicker durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.duration_latepay_info_container;
      LinearLayout durationLatepayInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationLatepayInfoContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_button;
      ImageView tooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButton == null) {
        break missingId;
      }

      id = R.id.latepay_info_button;
      TextView latepayInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (latepayInfoButton == null) {
        break missingId;
      }

      id = R.id.duration_latepay_tooltip;
      TextView durationLatepayTooltip = ViewBindings.findChildViewById(rootView, id);
      if (durationLatepayTooltip == null) {
        break missingId;
      }

      id = R.id.price_section;
      // Looked up as a plain View, since only its presence is checked here;
      // PriceSectionBinding.bind then receives it as that binding's root.
      View priceSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSection == null) {
        break missingId;
      }
      // Runs after every lookup in this method has passed; anything PriceSectionBinding.bind
      // throws is not caught here and leaves this method directly, skipping the missing-id message
      // below.
      PriceSectionBinding binding_priceSection = PriceSectionBinding.bind(priceSection);

      return new ActivityDurationPickerBinding((LinearLayout) rootView, toolbar, durationPicker,
          durationLatepayInfoContainer, tooltipButton, latepayInfoButton, durationLatepayTooltip,
          binding_priceSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
