/*
 * Wraps the my_purchase layout, exposing its toolbar, scroll container, purchase detail views,
 * price texts, progress and pay containers, slider and pay button as public final fields under a
 * LinearLayout root. inflate always creates the tree without a parent and passes it to bind. bind
 * looks up all seventeen children in a fixed order and builds the binding only when each one is
 * present; the first one missing aborts with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.mypurchase.PurchaseDurationView;
import com.evdatec.designsystem.view.mypurchase.PurchaseInfoView;
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider;
import com.evdatec.designsystem.view.mypurchase.StatefulGPayButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.views.PurchaseParkingView;

/**
 * Binding for the my_purchase layout.
 */
public final class MyPurchaseBinding implements ViewBinding {
  /**
   * bind casts the passed view to this type, but only after all children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * svMyPurchase and llContent are separate lookups from the root; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final ScrollView svMyPurchase;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PurchaseParkingView purchaseParkingView;

  /**
   * Five fields share the PurchaseInfoView type and each is found only by its own ID, so the
   * layout IDs alone decide which view lands in which field.
   */
  @NonNull
  public final PurchaseInfoView pivLocationPurchaseItem;

  @NonNull
  public final PurchaseDurationView pdvDurationPurchaseView;

  @NonNull
  public final PurchaseInfoView pivVehiclePurchaseItem;

  @NonNull
  public final PurchaseInfoView pivPaymentPurchaseItem;

  @NonNull
  public final PurchaseInfoView pivDeliveryAddressPurchaseItem;

  @NonNull
  public final PurchaseInfoView promocodePurchaseItem;

  @NonNull
  public final TextView additionalInfoView;

  @NonNull
  public final TextView tvPriceBreakdownView;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final FrameLayout flMyPurchaseProgress;

  @NonNull
  public final PurchaseSlider psMyPurchase;

  @NonNull
  public final FrameLayout flGPayButton;

  @NonNull
  public final StatefulGPayButton btnPay;

  /**
   * Private and reached only from bind, so all seventeen references passed here have already been
   * found and are non-null.
   */
  private MyPurchaseBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull ScrollView svMyPurchase, @NonNull LinearLayout llContent,
      @NonNull PurchaseParkingView purchaseParkingView,
      @NonNull PurchaseInfoView pivLocationPurchaseItem,
      @NonNull PurchaseDurationView pdvDurationPurchaseView,
      @NonNull PurchaseInfoView pivVehiclePurchaseItem,
      @NonNull PurchaseInfoView pivPaymentPurchaseItem,
      @NonNull PurchaseInfoView pivDeliveryAddressPurchaseItem,
      @NonNull PurchaseInfoView promocodePurchaseItem, @NonNull TextView additionalInfoView,
      @NonNull TextView tvPriceBreakdownView, @NonNull TextView tvTotalPrice,
      @NonNull FrameLayout flMyPurchaseProgress, @NonNull PurchaseSlider psMyPurchase,
      @NonNull FrameLayout flGPayButton, @NonNull StatefulGPayButton btnPay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.svMyPurchase = svMyPurchase;
    this.llContent = llContent;
    this.purchaseParkingView = purchaseParkingView;
    this.pivLocationPurchaseItem = pivLocationPurchaseItem;
    this.pdvDurationPurchaseView = pdvDurationPurchaseView;
    this.pivVehiclePurchaseItem = pivVehiclePurchaseItem;
    this.pivPaymentPurchaseItem = pivPaymentPurchaseItem;
    this.pivDeliveryAddressPurchaseItem = pivDeliveryAddressPurchaseItem;
    this.promocodePurchaseItem = promocodePurchaseItem;
    this.additionalInfoView = additionalInfoView;
    this.tvPriceBreakdownView = tvPriceBreakdownView;
    this.tvTotalPrice = tvTotalPrice;
    this.flMyPurchaseProgress = flMyPurchaseProgress;
    this.psMyPurchase = psMyPurchase;
    this.flGPayButton = flGPayButton;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no parent layout parameters for the root and attaches
    // nothing; adding the root to a container is left to the caller.
    return bind(inflater.inflate(R.layout.my_purchase, null, false));
  }

  @NonNull
  public static MyPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: id is set before every lookup, so a break
    // leaves it naming the child that was not found. Lookups run top to bottom, so if
    // sv_my_purchase is missing, ll_content and every later ID are never searched and the message
    // names sv_my_purchase.
    missingId: {
      id = R.id.toolbar;
      // Each lookup's target type comes from the declared variable; a view of another class under
      // that ID throws ClassCastException at the assignment rather than the NullPointerException
      // below.
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sv_my_purchase;
      ScrollView svMyPurchase = ViewBindings.findChildViewById(rootView, id);
      if (svMyPurchase == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.purchase_parking_view;
      PurchaseParkingView purchaseParkingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseParkingView == null) {
        break missingId;
      }

      id = R.id.piv_location_purchase_item;
      PurchaseInfoView pivLocationPurchaseItem = ViewBindings.findChildViewById(rootView, id);
      if (pivLocationPurchaseItem == null) {
        break missingId;
      }

      id = R.id.pdv_duration_purchase_view;
      PurchaseDurationView pdvDurationPurchaseView = ViewBindings.findChildViewById(rootView, id);
      if (pdvDurationPurchaseView == null) {
        break missingId;
      }

      id = R.id.piv_vehicle_purchase_item;
      PurchaseInfoView pivVehiclePurchaseItem = ViewBindings.findChildViewById(rootView, id);
      if (pivVehiclePurchaseItem == null) {
        break missingId;
      }

      id = R.id.piv_payment_purchase_item;
      PurchaseInfoView pivPaymentPurchaseItem = ViewBindings.findChildViewById(rootView, id);
      if (pivPaymentPurchaseItem == null) {
        break missingId;
      }

      id = R.id.piv_delivery_address_purchase_item;
      PurchaseInfoView pivDeliveryAddressPurchaseItem = ViewBindings.findChildViewById(rootView, id);
      if (pivDeliveryAddressPurchaseItem == null) {
        break missingId;
      }

      id = R.id.promocode_purchase_item;
      PurchaseInfoView promocodePurchaseItem = ViewBindings.findChildViewById(rootView, id);
      if (promocodePurchaseItem == null) {
        break missingId;
      }

      id = R.id.additional_info_view;
      TextView additionalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoView == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_view;
      TextView tvPriceBreakdownView = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownView == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.fl_my_purchase_progress;
      FrameLayout flMyPurchaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (flMyPurchaseProgress == null) {
        break missingId;
      }

      id = R.id.ps_my_purchase;
      PurchaseSlider psMyPurchase = ViewBindings.findChildViewById(rootView, id);
      if (psMyPurchase == null) {
        break missingId;
      }

      // fl_g_pay_button and btn_pay are both looked up from the root, so the button is found
      // wherever it sits beneath the root; nesting inside this frame is not checked.
      id = R.id.fl_g_pay_button;
      FrameLayout flGPayButton = ViewBindings.findChildViewById(rootView, id);
      if (flGPayButton == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      StatefulGPayButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new MyPurchaseBinding((LinearLayout) rootView, toolbar, svMyPurchase, llContent,
          purchaseParkingView, pivLocationPurchaseItem, pdvDurationPurchaseView,
          pivVehiclePurchaseItem, pivPaymentPurchaseItem, pivDeliveryAddressPurchaseItem,
          promocodePurchaseItem, additionalInfoView, tvPriceBreakdownView, tvTotalPrice,
          flMyPurchaseProgress, psMyPurchase, flGPayButton, btnPay);
    }
    // getResourceName turns the numeric ID into its resource name for the message; the thrown type
    // is NullPointerException even though the cause is a layout without the expected child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
