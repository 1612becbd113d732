/*
 * Gives typed access to the thirteen child views of the activity_map layout, which include a
 * sliding panel, address search field, filter chips, a switch, an info window, a list and a
 * loading overlay. inflate creates the tree without a parent and bind resolves every view by id
 * under the root, in field order. The first id that cannot be found aborts binding with a
 * NullPointerException carrying its resource name. Only a complete set of views reaches the
 * private constructor, so none of the public fields is ever null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.IndigoSwitch;
import com.evdatec.designsystem.view.button.FilterChipButton;
import com.evdatec.ui.map.view.MapInfoWindow;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Binding for the activity_map layout.
 */
public final class ActivityMapBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class, which means a layout whose
   * root is another type fails at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final TextView activeUnitsLabel;

  @NonNull
  public final FilterChipButton buttonSelectDate;

  @NonNull
  public final FilterChipButton buttonSelectFilter;

  @NonNull
  public final IndigoSwitch searchSwitch;

  @NonNull
  public final HorizontalScrollView filtersScroll;

  @NonNull
  public final LinearLayout defaultFilters;

  @NonNull
  public final TextView locationNotAvailableNotification;

  @NonNull
  public final MapInfoWindow itemInfoWindow;

  @NonNull
  public final ImageView slidingPanelArrow;

  @NonNull
  public final ListView lv;

  @NonNull
  public final FrameLayout modalLoadingView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityMapBinding(@NonNull FrameLayout rootView,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull EditText addressEditText,
      @NonNull TextView activeUnitsLabel, @NonNull FilterChipButton buttonSelectDate,
      @NonNull FilterChipButton buttonSelectFilter, @NonNull IndigoSwitch searchSwitch,
      @NonNull HorizontalScrollView filtersScroll, @NonNull LinearLayout defaultFilters,
      @NonNull TextView locationNotAvailableNotification, @NonNull MapInfoWindow itemInfoWindow,
      @NonNull ImageView slidingPanelArrow, @NonNull ListView lv,
      @NonNull FrameLayout modalLoadingView) {
    this.rootView = rootView;
    this.slidingLayout = slidingLayout;
    this.addressEditText = addressEditText;
    this.activeUnitsLabel = activeUnitsLabel;
    this.buttonSelectDate = buttonSelectDate;
    this.buttonSelectFilter = buttonSelectFilter;
    this.searchSwitch = searchSwitch;
    this.filtersScroll = filtersScroll;
    this.defaultFilters = defaultFilters;
    this.locationNotAvailableNotification = locationNotAvailableNotification;
    this.itemInfoWindow = itemInfoWindow;
    this.slidingPanelArrow = slidingPanelArrow;
    this.lv = lv;
    this.modalLoadingView = modalLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent with attachToRoot false returns a detached root whose layout_
    // attributes are not applied here, so the caller decides where it goes.
    return bind(inflater.inflate(R.layout.activity_map, null, false));
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // If, say, search_switch is absent, the first five lookups succeed, the sixth breaks out with
    // id set to R.id.search_switch, and the remaining seven are never tried.
    missingId: {
      // Because lookups stop at the first failure, the reported id is the earliest absent one in
      // this order and not necessarily the only one.
      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.address_edit_text;
      EditText addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.active_units_label;
      TextView activeUnitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsLabel == null) {
        break missingId;
      }

      id = R.id.button_select_date;
      FilterChipButton buttonSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectDate == null) {
        break missingId;
      }

      id = R.id.button_select_filter;
      FilterChipButton buttonSelectFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFilter == null) {
        break missingId;
      }

      id = R.id.search_switch;
      IndigoSwitch searchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitch == null) {
        break missingId;
      }

      id = R.id.filters_scroll;
      HorizontalScrollView filtersScroll = ViewBindings.findChildViewById(rootView, id);
      if (filtersScroll == null) {
        break missingId;
      }

      id = R.id.default_filters;
      LinearLayout defaultFilters = ViewBindings.findChildViewById(rootView, id);
      if (defaultFilters == null) {
        break missingId;
      }

      id = R.id.location_not_available_notification;
      TextView locationNotAvailableNotification = ViewBindings.findChildViewById(rootView, id);
      if (locationNotAvailableNotification == null) {
        break missingId;
      }

      id = R.id.item_info_window;
      MapInfoWindow itemInfoWindow = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoWindow == null) {
        break missingId;
      }

      id = R.id.sliding_panel_arrow;
      ImageView slidingPanelArrow = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanelArrow == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.modal_loading_view;
      FrameLayout modalLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (modalLoadingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before any binding
      // object exists.
      return new ActivityMapBinding((FrameLayout) rootView, slidingLayout, addressEditText,
          activeUnitsLabel, buttonSelectDate, buttonSelectFilter, searchSwitch, filtersScroll,
          defaultFilters, locationNotAvailableNotification, itemInfoWindow, slidingPanelArrow, lv,
          modalLoadingView);
    }
    // The numeric id is turned into its resource name so the message shows which view was missing
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
