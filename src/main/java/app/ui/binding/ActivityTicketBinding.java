/*
 * Holds typed references to the views of the activity_ticket layout, whose root is a
 * CoordinatorLayout. inflate creates the tree and passes it to bind. bind resolves twenty required
 * ids in order and throws a NullPointerException naming the first id it cannot find. Otherwise it
 * hands every view to a private constructor that only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.mypurchase.PromoCodeView;
import com.evdatec.designsystem.view.mypurchase.PurchaseInfoView;
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider;
import com.evdatec.designsystem.view.mypurchase.StatefulGPayButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the activity_ticket layout.
 */
public final class ActivityTicketBinding implements ViewBinding {
  /**
   * The CoordinatorLayout that bind received. getRoot and getRootView both return this same
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IndigoToolbar toolbarTicket;

  @NonNull
  public final ScrollView scrollViewTicketDetails;

  @NonNull
  public final PurchaseInfoView pivTicketItem;

  @NonNull
  public final PurchaseInfoView pivTicketCarParkItem;

  @NonNull
  public final PurchaseInfoView pivTicketCardItem;

  @NonNull
  public final PurchaseInfoView pivTicketPromoCodeItem;

  @NonNull
  public final PromoCodeView promocode;

  /**
   * A ConstraintLayout Group whose visibility is passed to the views it references. It is looked
   * up like any other view, so it must exist under the root or bind throws.
   */
  @NonNull
  public final Group gPromoCode;

  /**
   * Typed as StatefulGPayButton, so whatever view the layout puts under ticket_details_section
   * must be of that class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StatefulGPayButton ticketDetailsSection;

  @NonNull
  public final TextView tvFeedbackId;

  @NonNull
  public final TextView tvFeedbackDate;

  @NonNull
  public final TextView tvPrepaidTicketCode;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final Group gTicketDuration;

  @NonNull
  public final TextView tvTicketTotalPriceLabel;

  @NonNull
  public final TextView tvTicketTotalPrice;

  @NonNull
  public final PurchaseSlider psTicket;

  @NonNull
  public final FrameLayout flGPayButton;

  @NonNull
  public final PrimaryButton btnTicketConfirm;

  @NonNull
  public final FrameLayout flTicketProgress;

  /**
   * Reachable only from bind, so every argument has already been null-checked. Parameters follow
   * the field order; reordering same-typed ones, such as the four PurchaseInfoView items, would
   * still compile but bind the wrong views.
   */
  private ActivityTicketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IndigoToolbar toolbarTicket, @NonNull ScrollView scrollViewTicketDetails,
      @NonNull PurchaseInfoView pivTicketItem, @NonNull PurchaseInfoView pivTicketCarParkItem,
      @NonNull PurchaseInfoView pivTicketCardItem, @NonNull PurchaseInfoView pivTicketPromoCodeItem,
      @NonNull PromoCodeView promocode, @NonNull Group gPromoCode,
      @NonNull StatefulGPayButton ticketDetailsSection, @NonNull TextView tvFeedbackId,
      @NonNull TextView tvFeedbackDate, @NonNull TextView tvPrepaidTicketCode,
      @NonNull TextView tvTotalDuration, @NonNull Group gTicketDuration,
      @NonNull TextView tvTicketTotalPriceLabel, @NonNull TextView tvTicketTotalPrice,
      @NonNull PurchaseSlider psTicket, @NonNull FrameLayout flGPayButton,
      @NonNull PrimaryButton btnTicketConfirm, @NonNull FrameLayout flTicketProgress) {
    this.rootView = rootView;
    this.toolbarTicket = toolbarTicket;
    this.scrollViewTicketDetails = scrollViewTicketDetails;
    this.pivTicketItem = pivTicketItem;
    this.pivTicketCarParkItem = pivTicketCarParkItem;
    this.pivTicketCardItem = pivTicketCardItem;
    this.pivTicketPromoCodeItem = pivTicketPromoCodeItem;
    this.promocode = promocode;
    this.gPromoCode = gPromoCode;
    this.ticketDetailsSection = ticketDetailsSection;
    this.tvFeedbackId = tvFeedbackId;
    this.tvFeedbackDate = tvFeedbackDate;
    this.tvPrepaidTicketCode = tvPrepaidTicketCode;
    this.tvTotalDuration = tvTotalDuration;
    this.gTicketDuration = gTicketDuration;
    this.tvTicketTotalPriceLabel = tvTicketTotalPriceLabel;
    this.tvTicketTotalPrice = tvTicketTotalPrice;
    this.psTicket = psTicket;
    this.flGPayButton = flGPayButton;
    this.btnTicketConfirm = btnTicketConfirm;
    this.flTicketProgress = flTicketProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same CoordinatorLayout as getRoot. The binding is not a View, so this does not
   * override View.getRootView.
   */
  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must attach getRoot(). bind then
   * validates every required id.
   */
  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_ticket, null, false));
  }

  /**
   * Twenty lookups run in a fixed order, and the first that finds nothing ends the search. A
   * layout missing both promocode and btn_ticket_confirm therefore reports only promocode.
   */
  @NonNull
  public static ActivityTicketBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still readable after break.
    int id;
    // A break from any check skips the return below and jumps to the exception. The block never
    // falls through, because it ends in a return.
    missingId: {
      id = R.id.toolbar_ticket;
      IndigoToolbar toolbarTicket = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTicket == null) {
        break missingId;
      }

      id = R.id.scroll_view_ticket_details;
      ScrollView scrollViewTicketDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTicketDetails == null) {
        break missingId;
      }

      id = R.id.piv_ticket_item;
      PurchaseInfoView pivTicketItem = ViewBindings.findChildViewById(rootView, id);
      if (pivTicketItem == null) {
        break missingId;
      }

      id = R.id.piv_ticket_car_park_item;
      PurchaseInfoView pivTicketCarParkItem = ViewBindings.findChildViewById(rootView, id);
      if (pivTicketCarParkItem == null) {
        break missingId;
      }

      id = R.id.piv_ticket_card_item;
      PurchaseInfoView pivTicketCardItem = ViewBindings.findChildViewById(rootView, id);
      if (pivTicketCardItem == null) {
        break missingId;
      }

      id = R.id.piv_ticket_promo_code_item;
      PurchaseInfoView pivTicketPromoCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (pivTicketPromoCodeItem == null) {
        break missingId;
      }

      id = R.id.promocode;
      PromoCodeView promocode = ViewBindings.findChildViewById(rootView, id);
      if (promocode == null) {
        break missingId;
      }

      id = R.id.g_promo_code;
      Group gPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (gPromoCode == null) {
        break missingId;
      }

      id = R.id.ticket_details_section;
      StatefulGPayButton ticketDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsSection == null) {
        break missingId;
      }

      id = R.id.tv_feedback_id;
      TextView tvFeedbackId = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackId == null) {
        break missingId;
      }

      id = R.id.tv_feedback_date;
      TextView tvFeedbackDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDate == null) {
        break missingId;
      }

      id = R.id.tv_prepaid_ticket_code;
      TextView tvPrepaidTicketCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaidTicketCode == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.g_ticket_duration;
      Group gTicketDuration = ViewBindings.findChildViewById(rootView, id);
      if (gTicketDuration == null) {
        break missingId;
      }

      id = R.id.tv_ticket_total_price_label;
      TextView tvTicketTotalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTotalPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_total_price;
      TextView tvTicketTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTotalPrice == null) {
        break missingId;
      }

      id = R.id.ps_ticket;
      PurchaseSlider psTicket = ViewBindings.findChildViewById(rootView, id);
      if (psTicket == null) {
        break missingId;
      }

      id = R.id.fl_g_pay_button;
      FrameLayout flGPayButton = ViewBindings.findChildViewById(rootView, id);
      if (flGPayButton == null) {
        break missingId;
      }

      id = R.id.btn_ticket_confirm;
      PrimaryButton btnTicketConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnTicketConfirm == null) {
        break missingId;
      }

      id = R.id.fl_ticket_progress;
      FrameLayout flTicketProgress = ViewBindings.findChildViewById(rootView, id);
      if (flTicketProgress == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout. A root of any other class throws
      // ClassCastException here after all child lookups have succeeded.
      return new ActivityTicketBinding((CoordinatorLayout) rootView, toolbarTicket,
          scrollViewTicketDetails, pivTicketItem, pivTicketCarParkItem, pivTicketCardItem,
          pivTicketPromoCodeItem, promocode, gPromoCode, ticketDetailsSection, tvFeedbackId,
          tvFeedbackDate, tvPrepaidTicketCode, tvTotalDuration, gTicketDuration,
          tvTicketTotalPriceLabel, tvTicketTotalPrice, psTicket, flGPayButton, btnTicketConfirm,
          flTicketProgress);
    }
    // Converts the failing id to its package:type/entry resource name. For example, if
    // fl_g_pay_button is absent, the name ends in id/fl_g_pay_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no partly bound object ever reaches callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
