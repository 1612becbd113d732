/*
 * Gives typed access to the activity_subscription_price_breakdown layout, which holds a toolbar, a
 * location line, a breakdown list, vehicle and payment card rows with their add messages, a total
 * and a confirm button. inflate builds the tree without a parent and bind fetches twelve views by
 * id under the root in a fixed sequence. The first absent id ends binding with a
 * NullPointerException naming it. When all are found, the root, cast to LinearLayout, and the
 * twelve views are stored in final fields, so the object is fully populated or never created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
 * Binding for the activity_subscription_price_breakdown layout.
 */
public final class ActivitySubscriptionPriceBreakdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * contentLayout is found by id like any other view; bind does not check whether the views below
   * sit inside it, only that each exists under the root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvPriceBreakdownLocation;

  @NonNull
  public final RecyclerView rvPriceBreakdown;

  @NonNull
  public final ImageView ivPriceBreakdownVehicle;

  @NonNull
  public final TextView tvPriceBreakdownVehicle;

  /**
   * The vehicle text and this add-vehicle message are separate views, and bind requires both to
   * exist whichever one a caller chooses to show.
   */
  @NonNull
  public final TextView tvPriceBreakdownAddVehicleMessage;

  @NonNull
  public final ImageView ivPriceBreakdownCreditCard;

  @NonNull
  public final TextView tvPriceBreakdownCreditCard;

  /**
   * The same pairing as for the vehicle row: the credit card text and its add message are both
   * required, and they are looked up independently.
   */
  @NonNull
  public final TextView tvPriceBreakdownAddCreditCardMessage;

  @NonNull
  public final TextView tvPriceBreakdownTotal;

  @NonNull
  public final PrimaryButton btnConfirm;

  /**
   * Called only from bind once all twelve lookups have succeeded, so every field receives a
   * non-null view.
   */
  private ActivitySubscriptionPriceBreakdownBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull LinearLayout contentLayout,
      @NonNull TextView tvPriceBreakdownLocation, @NonNull RecyclerView rvPriceBreakdown,
      @NonNull ImageView ivPriceBreakdownVehicle, @NonNull TextView tvPriceBreakdownVehicle,
      @NonNull TextView tvPriceBreakdownAddVehicleMessage,
      @NonNull ImageView ivPriceBreakdownCreditCard, @NonNull TextView tvPriceBreakdownCreditCard,
      @NonNull TextView tvPriceBreakdownAddCreditCardMessage,
      @NonNull TextView tvPriceBreakdownTotal, @NonNull PrimaryButton btnConfirm) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.tvPriceBreakdownLocation = tvPriceBreakdownLocation;
    this.rvPriceBreakdown = rvPriceBreakdown;
    this.ivPriceBreakdownVehicle = ivPriceBreakdownVehicle;
    this.tvPriceBreakdownVehicle = tvPriceBreakdownVehicle;
    this.tvPriceBreakdownAddVehicleMessage = tvPriceBreakdownAddVehicleMessage;
    this.ivPriceBreakdownCreditCard = ivPriceBreakdownCreditCard;
    this.tvPriceBreakdownCreditCard = tvPriceBreakdownCreditCard;
    this.tvPriceBreakdownAddCreditCardMessage = tvPriceBreakdownAddCreditCardMessage;
    this.tvPriceBreakdownTotal = tvPriceBreakdownTotal;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionPriceBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and its layout_ attributes are not
    // resolved at this point.
    return bind(inflater.inflate(R.layout.activity_subscription_price_breakdown, null, false));
  }

  @NonNull
  public static ActivitySubscriptionPriceBreakdownBinding bind(@NonNull View rootView) {
    int id;
    // If btn_confirm is missing, all eleven earlier lookups succeed and their results are
    // discarded, the twelfth breaks out of this block, and the exception names btn_confirm.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_location;
      TextView tvPriceBreakdownLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownLocation == null) {
        break missingId;
      }

      id = R.id.rv_price_breakdown;
      RecyclerView rvPriceBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (rvPriceBreakdown == null) {
        break missingId;
      }

      id = R.id.iv_price_breakdown_vehicle;
      ImageView ivPriceBreakdownVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceBreakdownVehicle == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_vehicle;
      TextView tvPriceBreakdownVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownVehicle == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_add_vehicle_message;
      TextView tvPriceBreakdownAddVehicleMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownAddVehicleMessage == null) {
        break missingId;
      }

      id = R.id.iv_price_breakdown_credit_card;
      ImageView ivPriceBreakdownCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceBreakdownCreditCard == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_credit_card;
      TextView tvPriceBreakdownCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownCreditCard == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_add_credit_card_message;
      TextView tvPriceBreakdownAddCreditCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownAddCreditCardMessage == null) {
        break missingId;
      }

      id = R.id.tv_price_breakdown_total;
      TextView tvPriceBreakdownTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreakdownTotal == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      PrimaryButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, after all
      // lookups have already passed.
      return new ActivitySubscriptionPriceBreakdownBinding((LinearLayout) rootView, toolbar,
          contentLayout, tvPriceBreakdownLocation, rvPriceBreakdown, ivPriceBreakdownVehicle,
          tvPriceBreakdownVehicle, tvPriceBreakdownAddVehicleMessage, ivPriceBreakdownCreditCard,
          tvPriceBreakdownCreditCard, tvPriceBreakdownAddCreditCardMessage, tvPriceBreakdownTotal,
          btnConfirm);
    }
    // The message is built from the id left in place by the failing lookup, which is the earliest
    // missing one in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
