/*
 * Wraps the item_rate layout, giving typed access to a radio button, several text views and an
 * inner LinearLayout under a LinearLayout root. inflate builds the tree and passes it to bind.
 * bind checks the seven children in declaration order and constructs the binding only when all are
 * present; a missing one ends binding with an exception that names it.
 */
package app.ui.binding;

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
 * Binding for the item_rate layout.
 */
public final class ItemRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rateSelected;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView tvProductHeadlinePrice;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView tvProductBenefitsTitle;

  /**
   * Separate from the root: this container is looked up by its own ID, while the root is the view
   * passed to bind.
   */
  @NonNull
  public final LinearLayout benefitsLayout;

  /**
   * Private; bind is the only caller, so every stored reference has already passed its null check.
   */
  private ItemRateBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rateSelected,
      @NonNull TextView productName, @NonNull TextView productDescription,
      @NonNull TextView tvProductHeadlinePrice, @NonNull TextView productPrice,
      @NonNull TextView tvProductBenefitsTitle, @NonNull LinearLayout benefitsLayout) {
    this.rootView = rootView;
    this.rateSelected = rateSelected;
    this.productName = productName;
    this.productDescription = productDescription;
    this.tvProductHeadlinePrice = tvProductHeadlinePrice;
    this.productPrice = productPrice;
    this.tvProductBenefitsTitle = tvProductBenefitsTitle;
    this.benefitsLayout = benefitsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout parameters; when
    // attachToParent is true the root is added afterwards, and bind then runs on that same root.
    View root = inflater.inflate(R.layout.item_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: each failed lookup breaks out with id still set to
    // the failing child. For example, if rate_selected and product_name are found but
    // product_description is not, later IDs are never searched and the message names
    // product_description.
    missingId: {
      id = R.id.rate_selected;
      RadioButton rateSelected = ViewBindings.findChildViewById(rootView, id);
      if (rateSelected == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.tv_product_headline_price;
      TextView tvProductHeadlinePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductHeadlinePrice == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_benefits_title;
      TextView tvProductBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductBenefitsTitle == null) {
        break missingId;
      }

      id = R.id.benefits_layout;
      LinearLayout benefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsLayout == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ItemRateBinding((LinearLayout) rootView, rateSelected, productName,
          productDescription, tvProductHeadlinePrice, productPrice, tvProductBenefitsTitle,
          benefitsLayout);
    }
    // Turns the numeric ID left in id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
