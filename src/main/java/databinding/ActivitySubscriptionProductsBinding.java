/*
 * Gives typed access to the activity_subscription_products layout: a toolbar, a time text, a promo
 * code field with its apply button and message, a product list, a message text, a progress bar and
 * a next button. inflate creates a detached tree and bind looks up the nine views by id under the
 * root, strictly in that order. Any absent view aborts binding with a NullPointerException that
 * names the first missing resource. A successful bind stores the root, cast to LinearLayout, and
 * all nine views in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the activity_subscription_products layout.
 */
public final class ActivitySubscriptionProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextView tvSubscriptionProductsTime;

  /**
   * The promo code field, its apply button and the promo message are three independent lookups;
   * bind ties them together only by requiring all three.
   */
  @NonNull
  public final EditText etSubscriptionProductsPromoCode;

  @NonNull
  public final PrimaryButton btnSubscriptionProductsApplyPromo;

  @NonNull
  public final TextView tvSubscriptionProductsPromoMessage;

  @NonNull
  public final RecyclerView rvSubscriptionProducts;

  @NonNull
  public final TextView tvSubscriptionProductsMessage;

  @NonNull
  public final ProgressBar pbSubscriptionProducts;

  @NonNull
  public final PrimaryButton btnSubscriptionProductsNext;

  /**
   * Only bind invokes this, with arguments that have all been checked for null beforehand.
   */
  private ActivitySubscriptionProductsBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull TextView tvSubscriptionProductsTime,
      @NonNull EditText etSubscriptionProductsPromoCode,
      @NonNull PrimaryButton btnSubscriptionProductsApplyPromo,
      @NonNull TextView tvSubscriptionProductsPromoMessage,
      @NonNull RecyclerView rvSubscriptionProducts,
      @NonNull TextView tvSubscriptionProductsMessage,
      @NonNull ProgressBar pbSubscriptionProducts,
      @NonNull PrimaryButton btnSubscriptionProductsNext) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvSubscriptionProductsTime = tvSubscriptionProductsTime;
    this.etSubscriptionProductsPromoCode = etSubscriptionProductsPromoCode;
    this.btnSubscriptionProductsApplyPromo = btnSubscriptionProductsApplyPromo;
    this.tvSubscriptionProductsPromoMessage = tvSubscriptionProductsPromoMessage;
    this.rvSubscriptionProducts = rvSubscriptionProducts;
    this.tvSubscriptionProductsMessage = tvSubscriptionProductsMessage;
    this.pbSubscriptionProducts = pbSubscriptionProducts;
    this.btnSubscriptionProductsNext = btnSubscriptionProductsNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false gives back a root that belongs to no
    // view group yet.
    return bind(inflater.inflate(R.layout.activity_subscription_products, null, false));
  }

  @NonNull
  public static ActivitySubscriptionProductsBinding bind(@NonNull View rootView) {
    int id;
    // With nine lookups in sequence, a missing tv_subscription_products_message lets six succeed,
    // breaks out on the seventh, and leaves pb_subscription_products and the next button
    // unchecked.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_subscription_products_time;
      TextView tvSubscriptionProductsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionProductsTime == null) {
        break missingId;
      }

      id = R.id.et_subscription_products_promo_code;
      EditText etSubscriptionProductsPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etSubscriptionProductsPromoCode == null) {
        break missingId;
      }

      id = R.id.btn_subscription_products_apply_promo;
      PrimaryButton btnSubscriptionProductsApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionProductsApplyPromo == null) {
        break missingId;
      }

      id = R.id.tv_subscription_products_promo_message;
      TextView tvSubscriptionProductsPromoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionProductsPromoMessage == null) {
        break missingId;
      }

      id = R.id.rv_subscription_products;
      RecyclerView rvSubscriptionProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionProducts == null) {
        break missingId;
      }

      id = R.id.tv_subscription_products_message;
      TextView tvSubscriptionProductsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionProductsMessage == null) {
        break missingId;
      }

      id = R.id.pb_subscription_products;
      ProgressBar pbSubscriptionProducts = ViewBindings.findChildViewById(rootView, id);
      if (pbSubscriptionProducts == null) {
        break missingId;
      }

      id = R.id.btn_subscription_products_next;
      PrimaryButton btnSubscriptionProductsNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionProductsNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySubscriptionProductsBinding((LinearLayout) rootView, toolbar,
          tvSubscriptionProductsTime, etSubscriptionProductsPromoCode,
          btnSubscriptionProductsApplyPromo, tvSubscriptionProductsPromoMessage,
          rvSubscriptionProducts, tvSubscriptionProductsMessage, pbSubscriptionProducts,
          btnSubscriptionProductsNext);
    }
    // getResourceName supplies the readable name of whichever id the loop stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
