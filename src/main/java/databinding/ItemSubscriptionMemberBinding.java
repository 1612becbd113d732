/*
 * Binds the item_subscription_member layout, exposing nine TextView children of a LinearLayout
 * root as final fields. inflate creates the tree and defers to bind, which resolves the IDs one
 * after another in declaration order and constructs the binding only once all nine are present.
 * Any single missing view aborts the whole bind with a NullPointerException that names it, so a
 * caller never receives a partly filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the item_subscription_member layout.
 */
public final class ItemSubscriptionMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRatePlanName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvSubscriptionMemberNameAndPlate;

  @NonNull
  public final TextView tvSubscriptionMemberAssignParker;

  @NonNull
  public final TextView btnSubscriptionMemberEditParker;

  @NonNull
  public final TextView tvContactSupport;

  private ItemSubscriptionMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProductName, @NonNull TextView tvRatePlanName, @NonNull TextView tvStatus,
      @NonNull TextView tvStartDate, @NonNull TextView tvEndDate,
      @NonNull TextView tvSubscriptionMemberNameAndPlate,
      @NonNull TextView tvSubscriptionMemberAssignParker,
      @NonNull TextView btnSubscriptionMemberEditParker, @NonNull TextView tvContactSupport) {
    this.rootView = rootView;
    this.tvProductName = tvProductName;
    this.tvRatePlanName = tvRatePlanName;
    this.tvStatus = tvStatus;
    this.tvStartDate = tvStartDate;
    this.tvEndDate = tvEndDate;
    this.tvSubscriptionMemberNameAndPlate = tvSubscriptionMemberNameAndPlate;
    this.tvSubscriptionMemberAssignParker = tvSubscriptionMemberAssignParker;
    this.btnSubscriptionMemberEditParker = btnSubscriptionMemberEditParker;
    this.tvContactSupport = tvContactSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params here; attaching happens separately through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionMemberBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out to the error path below, and the return
    // at its end is the only way to leave with a binding.
    missingId: {
      // id is updated before every lookup so that, on a break, it identifies the failing view; if
      // tv_status were absent, the product and rate plan names would already be resolved and the
      // error would name tv_status.
      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_rate_plan_name;
      TextView tvRatePlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_subscription_member_name_and_plate;
      TextView tvSubscriptionMemberNameAndPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionMemberNameAndPlate == null) {
        break missingId;
      }

      id = R.id.tv_subscription_member_assign_parker;
      TextView tvSubscriptionMemberAssignParker = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionMemberAssignParker == null) {
        break missingId;
      }

      id = R.id.btn_subscription_member_edit_parker;
      TextView btnSubscriptionMemberEditParker = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionMemberEditParker == null) {
        break missingId;
      }

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      // All nine views are non-null at this point; the root cast throws a ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ItemSubscriptionMemberBinding((LinearLayout) rootView, tvProductName,
          tvRatePlanName, tvStatus, tvStartDate, tvEndDate, tvSubscriptionMemberNameAndPlate,
          tvSubscriptionMemberAssignParker, btnSubscriptionMemberEditParker, tvContactSupport);
    }
    // getResourceName maps the integer ID back to its package:type/name string, so the message
    // says which view is missing rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
