/*
 * Gives typed access to the up_sell_product layout: a LinearLayout root with a radio button, three
 * text views and an inner LinearLayout. inflate produces the tree, adds it to a parent if asked,
 * and hands it to bind. bind finds the five children in a fixed order and calls the private
 * constructor only once all of them are present. The binding keeps no other state.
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
 * Binding for the up_sell_product layout.
 */
public final class UpSellProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbPromo;

  @NonNull
  public final TextView tvRateName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvAdditionalBenefits;

  /**
   * Declared as LinearLayout, so the view with this ID in the layout must be that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout flAdditionalBenefitsContainer;

  private UpSellProductBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbPromo,
      @NonNull TextView tvRateName, @NonNull TextView tvDescription,
      @NonNull TextView tvAdditionalBenefits, @NonNull LinearLayout flAdditionalBenefitsContainer) {
    this.rootView = rootView;
    this.rbPromo = rbPromo;
    this.tvRateName = tvRateName;
    this.tvDescription = tvDescription;
    this.tvAdditionalBenefits = tvAdditionalBenefits;
    this.flAdditionalBenefitsContainer = flAdditionalBenefitsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpSellProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.up_sell_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpSellProductBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup. Any break skips the
    // constructor call and falls through to the throw, with id set to the ID that failed.
    missingId: {
      id = R.id.rb_promo;
      RadioButton rbPromo = ViewBindings.findChildViewById(rootView, id);
      if (rbPromo == null) {
        break missingId;
      }

      id = R.id.tv_rate_name;
      TextView tvRateName = ViewBindings.findChildViewById(rootView, id);
      if (tvRateName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_additional_benefits;
      TextView tvAdditionalBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalBenefits == null) {
        break missingId;
      }

      id = R.id.fl_additional_benefits_container;
      LinearLayout flAdditionalBenefitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdditionalBenefitsContainer == null) {
        break missingId;
      }

      return new UpSellProductBinding((LinearLayout) rootView, rbPromo, tvRateName, tvDescription,
          tvAdditionalBenefits, flAdditionalBenefitsContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so a missing
    // tv_description is reported by that resource name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
