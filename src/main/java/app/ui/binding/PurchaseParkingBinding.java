/*
 * Wraps an inflated purchase_parking view tree and holds typed, final references to its seventeen
 * required child views and its LinearLayout root. inflate builds the tree from
 * R.layout.purchase_parking, attaches it to a parent when asked, and passes it to bind. bind looks
 * up each child by id in a fixed order and builds the instance only when every lookup succeeds.
 * The constructor is private, so bind is the only way to get an instance, and the references never
 * change after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.mypurchase.PromoCodeView;
import com.evdatec.views.AdditionalServicesView;

/**
 * Binding for the purchase_parking layout.
 */
public final class PurchaseParkingBinding implements ViewBinding {
  /**
   * Root of the bound tree, read through getRoot. bind casts the incoming view to LinearLayout, so
   * a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parkingTypesLayout;

  @NonNull
  public final Button parkNowButton;

  @NonNull
  public final Button parkYouGoButton;

  @NonNull
  public final Button payNowButton;

  @NonNull
  public final Button bookInAdvanceButton;

  @NonNull
  public final Button seasonTicketButton;

  @NonNull
  public final Button eventParkingButton;

  @NonNull
  public final Button latePayButton;

  @NonNull
  public final Button prepaidCardButton;

  @NonNull
  public final LinearLayout parkingProductLayout;

  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView productTypeName;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productRateName;

  @NonNull
  public final PromoCodeView promoCodeView;

  @NonNull
  public final AdditionalServicesView additionalServices;

  /**
   * Private, so bind is its only caller and every argument has already passed a null check there.
   * Each argument is stored unchanged.
   */
  private PurchaseParkingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parkingTypesLayout, @NonNull Button parkNowButton,
      @NonNull Button parkYouGoButton, @NonNull Button payNowButton,
      @NonNull Button bookInAdvanceButton, @NonNull Button seasonTicketButton,
      @NonNull Button eventParkingButton, @NonNull Button latePayButton,
      @NonNull Button prepaidCardButton, @NonNull LinearLayout parkingProductLayout,
      @NonNull FrameLayout icon, @NonNull ImageView iconImage, @NonNull TextView productTypeName,
      @NonNull TextView productName, @NonNull TextView productRateName,
      @NonNull PromoCodeView promoCodeView, @NonNull AdditionalServicesView additionalServices) {
    this.rootView = rootView;
    this.parkingTypesLayout = parkingTypesLayout;
    this.parkNowButton = parkNowButton;
    this.parkYouGoButton = parkYouGoButton;
    this.payNowButton = payNowButton;
    this.bookInAdvanceButton = bookInAdvanceButton;
    this.seasonTicketButton = seasonTicketButton;
    this.eventParkingButton = eventParkingButton;
    this.latePayButton = latePayButton;
    this.prepaidCardButton = prepaidCardButton;
    this.parkingProductLayout = parkingProductLayout;
    this.icon = icon;
    this.iconImage = iconImage;
    this.productTypeName = productTypeName;
    this.productName = productName;
    this.productRateName = productRateName;
    this.promoCodeView = promoCodeView;
    this.additionalServices = additionalServices;
  }

  /**
   * Satisfies ViewBinding by returning the same LinearLayout that was given to the constructor.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static PurchaseParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets LayoutInflater build layout params
    // for the root that suit parent. The attach itself is left to the explicit addView below.
    View root = inflater.inflate(R.layout.purchase_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so on a missing id the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all seventeen ids and throws on the first one absent,
   * checked in the order below.
   */
  @NonNull
  public static PurchaseParkingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the failed lookup,
    // which the code after the block turns into a message.
    int id;
    // Labeled block: a successful run returns from inside it, so the statements after it run only
    // when some lookup broke out.
    missingId: {
      id = R.id.parking_types_layout;
      // findChildViewById searches below rootView and gives null when no view has the id. The
      // assignment target fixes the expected type, so a view of another class with this id fails
      // with ClassCastException rather than null.
      LinearLayout parkingTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingTypesLayout == null) {
        break missingId;
      }

      // Example: if the layout lacks park_now_button, id is set to R.id.park_now_button here and
      // the null check breaks. The thrown message then names that id, and the remaining lookups
      // never run.
      id = R.id.park_now_button;
      Button parkNowButton = ViewBindings.findChildViewById(rootView, id);
      if (parkNowButton == null) {
        break missingId;
      }

      id = R.id.park_you_go_button;
      Button parkYouGoButton = ViewBindings.findChildViewById(rootView, id);
      if (parkYouGoButton == null) {
        break missingId;
      }

      id = R.id.pay_now_button;
      Button payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.book_in_advance_button;
      Button bookInAdvanceButton = ViewBindings.findChildViewById(rootView, id);
      if (bookInAdvanceButton == null) {
        break missingId;
      }

      id = R.id.season_ticket_button;
      Button seasonTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (seasonTicketButton == null) {
        break missingId;
      }

      id = R.id.event_parking_button;
      Button eventParkingButton = ViewBindings.findChildViewById(rootView, id);
      if (eventParkingButton == null) {
        break missingId;
      }

      id = R.id.late_pay_button;
      Button latePayButton = ViewBindings.findChildViewById(rootView, id);
      if (latePayButton == null) {
        break missingId;
      }

      id = R.id.prepaid_card_button;
      Button prepaidCardButton = ViewBindings.findChildViewById(rootView, id);
      if (prepaidCardButton == null) {
        break missingId;
      }

      id = R.id.parking_product_layout;
      LinearLayout parkingProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingProductLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.product_type_name;
      TextView productTypeName = ViewBindings.findChildViewById(rootView, id);
      if (productTypeName == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_rate_name;
      TextView productRateName = ViewBindings.findChildViewById(rootView, id);
      if (productRateName == null) {
        break missingId;
      }

      id = R.id.promo_code_view;
      PromoCodeView promoCodeView = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeView == null) {
        break missingId;
      }

      id = R.id.additional_services;
      AdditionalServicesView additionalServices = ViewBindings.findChildViewById(rootView, id);
      if (additionalServices == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast on rootView is the only check
      // of the root's type.
      return new PurchaseParkingBinding((LinearLayout) rootView, parkingTypesLayout, parkNowButton,
          parkYouGoButton, payNowButton, bookInAdvanceButton, seasonTicketButton,
          eventParkingButton, latePayButton, prepaidCardButton, parkingProductLayout, icon,
          iconImage, productTypeName, productName, productRateName, promoCodeView,
          additionalServices);
    }
    // Converts the int id to its full resource name for a readable message. getResourceName throws
    // Resources.NotFoundException if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers get no compile-time prompt to handle a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
