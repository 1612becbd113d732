/*
 * Binds the rate_icon layout, a LinearLayout root holding an ImageView and a TextView, so callers
 * reach both without searching the tree again. inflate creates the tree, and bind resolves the two
 * children; if either is absent, bind throws a NullPointerException naming the missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the rate_icon layout.
 */
public final class RateIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUpsellRateIcon;

  @NonNull
  public final TextView tvDescription;

  private RateIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUpsellRateIcon,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivUpsellRateIcon = ivUpsellRateIcon;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used for LayoutParams during inflation; the root is added to it only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static RateIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateIconBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, a missing iv_upsell_rate_icon stops at the first break, and
    // tv_description is never searched.
    missingId: {
      id = R.id.iv_upsell_rate_icon;
      ImageView ivUpsellRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpsellRateIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new RateIconBinding((LinearLayout) rootView, ivUpsellRateIcon, tvDescription);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
