/*
 * Binds the subscription_item layout: a LinearLayout root with eleven children. These are name and
 * location texts, an arrow image, a LinearLayout, payment-method and balance texts, a ProgressBar,
 * a RecyclerView, a TextView for invoices, and pay and manage buttons. Callers either inflate it
 * with an optional parent or call bind on a view they already hold. bind resolves every ID in a
 * fixed order and throws a NullPointerException naming the first one absent. Beyond these
 * references the binding keeps no state, and it changes no text, visibility or adapter itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;

/**
 * Binding for the subscription_item layout.
 */
public final class SubscriptionItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubscriptionItemName;

  @NonNull
  public final TextView tvSubscriptionItemLocation;

  @NonNull
  public final ImageView ivSubscriptionItemArrow;

  /**
   * Looked up directly from the root like every other field, so views beneath it are reached
   * through their own fields, not through this one.
   */
  @NonNull
  public final LinearLayout llSubscriptionItemExpanded;

  @NonNull
  public final TextView tvSubscriptionItemPaymentMethod;

  @NonNull
  public final ProgressBar pbSubscriptionItemLoading;

  @NonNull
  public final TextView tvSubscriptionItemBalance;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; it only exposes the view.
   */
  @NonNull
  public final RecyclerView rvSubscriptionItemMemberProducts;

  /**
   * Declared and looked up as a TextView, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView btnSubscriptionItemViewInvoices;

  @NonNull
  public final PrimaryButton btnSubscriptionItemPay;

  @NonNull
  public final SecondaryButton btnSubscriptionItemManage;

  /**
   * Five of the twelve parameters are TextViews, so swapping two of them in the call from bind
   * would compile and silently mislabel views.
   */
  private SubscriptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubscriptionItemName, @NonNull TextView tvSubscriptionItemLocation,
      @NonNull ImageView ivSubscriptionItemArrow, @NonNull LinearLayout llSubscriptionItemExpanded,
      @NonNull TextView tvSubscriptionItemPaymentMethod,
      @NonNull ProgressBar pbSubscriptionItemLoading, @NonNull TextView tvSubscriptionItemBalance,
      @NonNull RecyclerView rvSubscriptionItemMemberProducts,
      @NonNull TextView btnSubscriptionItemViewInvoices,
      @NonNull PrimaryButton btnSubscriptionItemPay,
      @NonNull SecondaryButton btnSubscriptionItemManage) {
    this.rootView = rootView;
    this.tvSubscriptionItemName = tvSubscriptionItemName;
    this.tvSubscriptionItemLocation = tvSubscriptionItemLocation;
    this.ivSubscriptionItemArrow = ivSubscriptionItemArrow;
    this.llSubscriptionItemExpanded = llSubscriptionItemExpanded;
    this.tvSubscriptionItemPaymentMethod = tvSubscriptionItemPaymentMethod;
    this.pbSubscriptionItemLoading = pbSubscriptionItemLoading;
    this.tvSubscriptionItemBalance = tvSubscriptionItemBalance;
    this.rvSubscriptionItemMemberProducts = rvSubscriptionItemMemberProducts;
    this.btnSubscriptionItemViewInvoices = btnSubscriptionItemViewInvoices;
    this.btnSubscriptionItemPay = btnSubscriptionItemPay;
    this.btnSubscriptionItemManage = btnSubscriptionItemManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used for LayoutParams, and the row is added to it only when attachToParent is
   * true; passing true with a null parent fails on addView.
   */
  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id left on that ID. For example, if
    // rv_subscription_item_member_products is missing, seven lookups succeed, and the message
    // names it.
    missingId: {
      id = R.id.tv_subscription_item_name;
      TextView tvSubscriptionItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionItemName == null) {
        break missingId;
      }

      id = R.id.tv_subscription_item_location;
      TextView tvSubscriptionItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionItemLocation == null) {
        break missingId;
      }

      id = R.id.iv_subscription_item_arrow;
      ImageView ivSubscriptionItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionItemArrow == null) {
        break missingId;
      }

      id = R.id.ll_subscription_item_expanded;
      LinearLayout llSubscriptionItemExpanded = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionItemExpanded == null) {
        break missingId;
      }

      id = R.id.tv_subscription_item_payment_method;
      TextView tvSubscriptionItemPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionItemPaymentMethod == null) {
        break missingId;
      }

      id = R.id.pb_subscription_item_loading;
      ProgressBar pbSubscriptionItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSubscriptionItemLoading == null) {
        break missingId;
      }

      id = R.id.tv_subscription_item_balance;
      TextView tvSubscriptionItemBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionItemBalance == null) {
        break missingId;
      }

      id = R.id.rv_subscription_item_member_products;
      // The generic result is cast at this assignment, so a view of another class under this ID
      // throws ClassCastException instead of reaching the missing-view message.
      RecyclerView rvSubscriptionItemMemberProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionItemMemberProducts == null) {
        break missingId;
      }

      id = R.id.btn_subscription_item_view_invoices;
      TextView btnSubscriptionItemViewInvoices = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionItemViewInvoices == null) {
        break missingId;
      }

      id = R.id.btn_subscription_item_pay;
      PrimaryButton btnSubscriptionItemPay = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionItemPay == null) {
        break missingId;
      }

      id = R.id.btn_subscription_item_manage;
      SecondaryButton btnSubscriptionItemManage = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionItemManage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven children are found.
      return new SubscriptionItemBinding((LinearLayout) rootView, tvSubscriptionItemName,
          tvSubscriptionItemLocation, ivSubscriptionItemArrow, llSubscriptionItemExpanded,
          tvSubscriptionItemPaymentMethod, pbSubscriptionItemLoading, tvSubscriptionItemBalance,
          rvSubscriptionItemMemberProducts, btnSubscriptionItemViewInvoices, btnSubscriptionItemPay,
          btnSubscriptionItemManage);
    }
    // getResourceName maps the numeric ID still held in id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
