/*
 * Wraps the promotion layout: a LinearLayout root with a RadioButton, a promo code TextView and a
 * balance TextView. inflate builds one tree, optionally adds it to parent and passes it to bind.
 * bind finds the three children by ID and returns a binding only when it finds all three.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the promotion layout.
 */
public final class PromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has the same field name and ID name, rb_promo, as the radio button in the promo_code layout;
   * each binding searches only under its own root, so the two do not collide.
   */
  @NonNull
  public final RadioButton rbPromo;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView balance;

  private PromotionBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbPromo,
      @NonNull TextView tvPromoCode, @NonNull TextView balance) {
    this.rootView = rootView;
    this.rbPromo = rbPromo;
    this.tvPromoCode = tvPromoCode;
    this.balance = balance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back; parent still supplies layout
    // params, and the addView below attaches the root only on request.
    View root = inflater.inflate(R.layout.promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error message: if tv_promo_code and balance are both missing, the
    // break after tv_promo_code leaves id at that ID, so balance is never reported.
    missingId: {
      id = R.id.rb_promo;
      RadioButton rbPromo = ViewBindings.findChildViewById(rootView, id);
      if (rbPromo == null) {
        break missingId;
      }

      id = R.id.tv_promo_code;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // The constructor call is reached only after all three lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new PromotionBinding((LinearLayout) rootView, rbPromo, tvPromoCode, balance);
    }
    // The stored ID of the first missing child is turned into its resource name so the
    // NullPointerException says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
