/*
 * Wraps the inflated activity_subscription_car_park view tree in an object with a typed, non-null
 * field for each required view, so callers skip repeated id lookups. inflate builds the tree from
 * the layout resource and hands its root to bind. bind looks up each id under that root in a fixed
 * order, throws at the first id with no view, and otherwise passes every view to the private
 * constructor. The included opening-hours block gets its own OpeningHoursBinding instead of a
 * plain view field. The object only stores references and never changes the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.ExpandButton;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Binding for the activity_subscription_car_park layout.
 */
public final class ActivitySubscriptionCarParkBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object bind received, cast to LinearLayout. Every other view
   * field was found beneath it, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final ProgressBar carParkProgress;

  @NonNull
  public final LinearLayout carParkDetailsContainer;

  @NonNull
  public final ImageView brandLogoImageView;

  @NonNull
  public final TextView carParkNameTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView directionsIcon;

  @NonNull
  public final TextView siteStatusTitle;

  @NonNull
  public final TextView siteAvailableSpaces;

  @NonNull
  public final TextView minPriceTextView;

  @NonNull
  public final TextView availabilityTitle;

  @NonNull
  public final LinearLayout availabilityLayout;

  @NonNull
  public final Spinner availabilityDaySpinner;

  @NonNull
  public final BarChart availabilityChart;

  @NonNull
  public final LinearLayout openingHoursTitleContainer;

  @NonNull
  public final TextView open247TextView;

  /**
   * A nested binding rather than a View: the included layout's root is reached through its
   * getRoot, and the views inside it through that binding's own fields, not through fields of this
   * class.
   */
  @NonNull
  public final OpeningHoursBinding openingHoursLayout;

  @NonNull
  public final TextView driveInRateTitle;

  @NonNull
  public final LinearLayout driveInRatesContainer;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView shortDescriptionTextView;

  @NonNull
  public final TextView longDescriptionTextView;

  @NonNull
  public final LinearLayout expandDescriptionContainer;

  @NonNull
  public final ExpandButton expandDescriptionButton;

  @NonNull
  public final TextView parkingInformationTitle;

  @NonNull
  public final LinearLayout parkingInformationLayout;

  @NonNull
  public final LinearLayout parkingInformationLeftColumn;

  @NonNull
  public final LinearLayout parkingInformationRightColumn;

  @NonNull
  public final TextView servicesTitle;

  @NonNull
  public final LinearLayout servicesLayout;

  @NonNull
  public final LinearLayout servicesLeftColumn;

  @NonNull
  public final LinearLayout servicesRightColumn;

  @NonNull
  public final TextView paymentMethodsTitle;

  @NonNull
  public final LinearLayout paymentMethodsLayout;

  @NonNull
  public final LinearLayout paymentMethodsLeftColumn;

  @NonNull
  public final LinearLayout paymentMethodsRightColumn;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final LinearLayout selectButtonLayout;

  /**
   * Each of these three buttons is declared with a different design-system button class. The
   * declared class must match the view the layout puts under that id, because bind's assignment
   * casts whatever the lookup returns.
   */
  @NonNull
  public final PrimaryButton btnSubCarParkSubscribe;

  @NonNull
  public final SecondaryButton btnSubCarParkAddToWaitingList;

  @NonNull
  public final TransparentButton btnSubCarParkBack;

  /**
   * Private, so bind is the only way to build an instance, which is what keeps the non-null
   * guarantee. Arguments follow the field order. Swapping two of the same type, such as two
   * TextViews, still compiles but wires the wrong view to a field.
   */
  private ActivitySubscriptionCarParkBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull ProgressBar carParkProgress,
      @NonNull LinearLayout carParkDetailsContainer, @NonNull ImageView brandLogoImageView,
      @NonNull TextView carParkNameTextView, @NonNull TextView addressTextView,
      @NonNull ImageView directionsIcon, @NonNull TextView siteStatusTitle,
      @NonNull TextView siteAvailableSpaces, @NonNull TextView minPriceTextView,
      @NonNull TextView availabilityTitle, @NonNull LinearLayout availabilityLayout,
      @NonNull Spinner availabilityDaySpinner, @NonNull BarChart availabilityChart,
      @NonNull LinearLayout openingHoursTitleContainer, @NonNull TextView open247TextView,
      @NonNull OpeningHoursBinding openingHoursLayout, @NonNull TextView driveInRateTitle,
      @NonNull LinearLayout driveInRatesContainer, @NonNull TextView descriptionTitle,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView shortDescriptionTextView,
      @NonNull TextView longDescriptionTextView, @NonNull LinearLayout expandDescriptionContainer,
      @NonNull ExpandButton expandDescriptionButton, @NonNull TextView parkingInformationTitle,
      @NonNull LinearLayout parkingInformationLayout,
      @NonNull LinearLayout parkingInformationLeftColumn,
      @NonNull LinearLayout parkingInformationRightColumn, @NonNull TextView servicesTitle,
      @NonNull LinearLayout servicesLayout, @NonNull LinearLayout servicesLeftColumn,
      @NonNull LinearLayout servicesRightColumn, @NonNull TextView paymentMethodsTitle,
      @NonNull LinearLayout paymentMethodsLayout, @NonNull LinearLayout paymentMethodsLeftColumn,
      @NonNull LinearLayout paymentMethodsRightColumn, @NonNull TextView emailTextView,
      @NonNull TextView phoneTextView, @NonNull LinearLayout selectButtonLayout,
      @NonNull PrimaryButton btnSubCarParkSubscribe,
      @NonNull SecondaryButton btnSubCarParkAddToWaitingList,
      @NonNull TransparentButton btnSubCarParkBack) {
    // Plain reference stores: nothing here inflates, measures or modifies a view, so the fields
    // point at exactly the objects that bind found.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.carParkProgress = carParkProgress;
    this.carParkDetailsContainer = carParkDetailsContainer;
    this.brandLogoImageView = brandLogoImageView;
    this.carParkNameTextView = carParkNameTextView;
    this.addressTextView = addressTextView;
    this.directionsIcon = directionsIcon;
    this.siteStatusTitle = siteStatusTitle;
    this.siteAvailableSpaces = siteAvailableSpaces;
    this.minPriceTextView = minPriceTextView;
    this.availabilityTitle = availabilityTitle;
    this.availabilityLayout = availabilityLayout;
    this.availabilityDaySpinner = availabilityDaySpinner;
    this.availabilityChart = availabilityChart;
    this.openingHoursTitleContainer = openingHoursTitleContainer;
    this.open247TextView = open247TextView;
    this.openingHoursLayout = openingHoursLayout;
    this.driveInRateTitle = driveInRateTitle;
    this.driveInRatesContainer = driveInRatesContainer;
    this.descriptionTitle = descriptionTitle;
    this.descriptionLayout = descriptionLayout;
    this.shortDescriptionTextView = shortDescriptionTextView;
    this.longDescriptionTextView = longDescriptionTextView;
    this.expandDescriptionContainer = expandDescriptionContainer;
    this.expandDescriptionButton = expandDescriptionButton;
    this.parkingInformationTitle = parkingInformationTitle;
    this.parkingInformationLayout = parkingInformationLayout;
    this.parkingInformationLeftColumn = parkingInformationLeftColumn;
    this.parkingInformationRightColumn = parkingInformationRightColumn;
    this.servicesTitle = servicesTitle;
    this.servicesLayout = servicesLayout;
    this.servicesLeftColumn = servicesLeftColumn;
    this.servicesRightColumn = servicesRightColumn;
    this.paymentMethodsTitle = paymentMethodsTitle;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.paymentMethodsLeftColumn = paymentMethodsLeftColumn;
    this.paymentMethodsRightColumn = paymentMethodsRightColumn;
    this.emailTextView = emailTextView;
    this.phoneTextView = phoneTextView;
    this.selectButtonLayout = selectButtonLayout;
    this.btnSubCarParkSubscribe = btnSubCarParkSubscribe;
    this.btnSubCarParkAddToWaitingList = btnSubCarParkAddToWaitingList;
    this.btnSubCarParkBack = btnSubCarParkBack;
  }

  /**
   * Returns the LinearLayout root. After inflate this tree is attached nowhere, so the caller must
   * install it, for example with setContentView(binding.getRoot()).
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToRoot false. The new tree stays detached, and the root's
   * layout_ attributes have no parent to produce LayoutParams from. The root is then passed
   * straight to bind, so a layout missing any required id fails here with bind's exception.
   */
  @NonNull
  public static ActivitySubscriptionCarParkBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_subscription_car_park, null, false));
  }

  /**
   * Accepts any existing view, not only one from inflate. The view must be a LinearLayout holding
   * every required id somewhere beneath it. Lookups run top to bottom, so when several ids are
   * missing, only the first in this order is reported.
   */
  @NonNull
  public static ActivitySubscriptionCarParkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // letting the code after the block name the missing view.
    int id;
    // Every break in this block skips the return and lands on the exception below. The block
    // itself never completes normally, because its last statement returns the binding.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById has a generic return type that is inferred from this variable. A view of
      // an unrelated class under this id therefore fails with ClassCastException on this
      // assignment rather than yielding null.
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.car_park_progress;
      ProgressBar carParkProgress = ViewBindings.findChildViewById(rootView, id);
      if (carParkProgress == null) {
        break missingId;
      }

      id = R.id.car_park_details_container;
      LinearLayout carParkDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (carParkDetailsContainer == null) {
        break missingId;
      }

      id = R.id.brand_logo_image_view;
      ImageView brandLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoImageView == null) {
        break missingId;
      }

      id = R.id.car_park_name_text_view;
      TextView carParkNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (carParkNameTextView == null) {
        break missingId;
      }

      id = R.id.address_text_view;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.directions_icon;
      ImageView directionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (directionsIcon == null) {
        break missingId;
      }

      id = R.id.site_status_title;
      TextView siteStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteStatusTitle == null) {
        break missingId;
      }

      id = R.id.site_available_spaces;
      TextView siteAvailableSpaces = ViewBindings.findChildViewById(rootView, id);
      if (siteAvailableSpaces == null) {
        break missingId;
      }

      id = R.id.min_price_text_view;
      TextView minPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (minPriceTextView == null) {
        break missingId;
      }

      id = R.id.availability_title;
      TextView availabilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTitle == null) {
        break missingId;
      }

      id = R.id.availability_layout;
      LinearLayout availabilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (availabilityLayout == null) {
        break missingId;
      }

      id = R.id.availability_day_spinner;
      Spinner availabilityDaySpinner = ViewBindings.findChildViewById(rootView, id);
      if (availabilityDaySpinner == null) {
        break missingId;
      }

      id = R.id.availability_chart;
      BarChart availabilityChart = ViewBindings.findChildViewById(rootView, id);
      if (availabilityChart == null) {
        break missingId;
      }

      id = R.id.opening_hours_title_container;
      LinearLayout openingHoursTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursTitleContainer == null) {
        break missingId;
      }

      id = R.id.open247_text_view;
      TextView open247TextView = ViewBindings.findChildViewById(rootView, id);
      if (open247TextView == null) {
        break missingId;
      }

      id = R.id.opening_hours_layout;
      // Looked up as a plain View because it is only passed on to OpeningHoursBinding.bind. The
      // nested bind runs right here, after open247_text_view and before drive_in_rate_title is
      // searched.
      View openingHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursLayout == null) {
        break missingId;
      }
      // The resulting nested binding is what the constructor stores. Code that needs the included
      // root view must go through binding_openingHoursLayout rather than this local.
      OpeningHoursBinding binding_openingHoursLayout = OpeningHoursBinding.bind(openingHoursLayout);

      id = R.id.drive_in_rate_title;
      TextView driveInRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (driveInRateTitle == null) {
        break missingId;
      }

      id = R.id.drive_in_rates_container;
      LinearLayout driveInRatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (driveInRatesContainer == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.short_description_text_view;
      TextView shortDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.long_description_text_view;
      TextView longDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (longDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.expand_description_container;
      LinearLayout expandDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.expand_description_button;
      ExpandButton expandDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (expandDescriptionButton == null) {
        break missingId;
      }

      id = R.id.parking_information_title;
      TextView parkingInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingInformationTitle == null) {
        break missingId;
      }

      // The parking information, services and payment methods sections each need a title, a
      // layout, and left and right column views. Removing any one of these ids from the layout
      // makes bind throw.
      id = R.id.parking_information_layout;
      LinearLayout parkingInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingInformationLayout == null) {
        break missingId;
      }

      id = R.id.parking_information_left_column;
      LinearLayout parkingInformationLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (parkingInformationLeftColumn == null) {
        break missingId;
      }

      id = R.id.parking_information_right_column;
      LinearLayout parkingInformationRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (parkingInformationRightColumn == null) {
        break missingId;
      }

      id = R.id.services_title;
      TextView servicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.services_layout;
      LinearLayout servicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesLayout == null) {
        break missingId;
      }

      id = R.id.services_left_column;
      LinearLayout servicesLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (servicesLeftColumn == null) {
        break missingId;
      }

      id = R.id.services_right_column;
      LinearLayout servicesRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (servicesRightColumn == null) {
        break missingId;
      }

      id = R.id.payment_methods_title;
      TextView paymentMethodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsTitle == null) {
        break missingId;
      }

      id = R.id.payment_methods_layout;
      LinearLayout paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }

      id = R.id.payment_methods_left_column;
      LinearLayout paymentMethodsLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLeftColumn == null) {
        break missingId;
      }

      id = R.id.payment_methods_right_column;
      LinearLayout paymentMethodsRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRightColumn == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.phone_text_view;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.select_button_layout;
      LinearLayout selectButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectButtonLayout == null) {
        break missingId;
      }

      // The three button lookups come last, so a layout that lacks only a button still passes
      // every earlier check before failing here.
      id = R.id.btn_sub_car_park_subscribe;
      PrimaryButton btnSubCarParkSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubCarParkSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_sub_car_park_add_to_waiting_list;
      SecondaryButton btnSubCarParkAddToWaitingList = ViewBindings.findChildViewById(rootView, id);
      if (btnSubCarParkAddToWaitingList == null) {
        break missingId;
      }

      id = R.id.btn_sub_car_park_back;
      TransparentButton btnSubCarParkBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSubCarParkBack == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Passing, say, a child container or
      // a view from another layout throws ClassCastException here, even when every child id was
      // found.
      return new ActivitySubscriptionCarParkBinding((LinearLayout) rootView, toolbar,
          carParkProgress, carParkDetailsContainer, brandLogoImageView, carParkNameTextView,
          addressTextView, directionsIcon, siteStatusTitle, siteAvailableSpaces, minPriceTextView,
          availabilityTitle, availabilityLayout, availabilityDaySpinner, availabilityChart,
          openingHoursTitleContainer, open247TextView, binding_openingHoursLayout, driveInRateTitle,
          driveInRatesContainer, descriptionTitle, descriptionLayout, shortDescriptionTextView,
          longDescriptionTextView, expandDescriptionContainer, expandDescriptionButton,
          parkingInformationTitle, parkingInformationLayout, parkingInformationLeftColumn,
          parkingInformationRightColumn, servicesTitle, servicesLayout, servicesLeftColumn,
          servicesRightColumn, paymentMethodsTitle, paymentMethodsLayout, paymentMethodsLeftColumn,
          paymentMethodsRightColumn, emailTextView, phoneTextView, selectButtonLayout,
          btnSubCarParkSubscribe, btnSubCarParkAddToWaitingList, btnSubCarParkBack);
    }
    // id still holds the last lookup tried. getResourceName turns it into a package:type/entry
    // name. For example, if the toolbar is found but car_park_progress is not, the name ends in
    // id/car_park_progress.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a null or partly filled binding: they either get a complete object or
    // this exception, whose message names just the one missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
