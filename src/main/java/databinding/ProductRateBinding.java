/*
 * Wraps the product_rate layout: a ConstraintLayout root with three TextViews for rate name,
 * description and price, a wait-list button, and a Group for the wait-list views. inflate builds
 * the tree and passes it to bind. bind resolves all five children in order and throws, naming the
 * first missing ID, rather than returning a binding with missing views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the product_rate layout.
 */
public final class ProductRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rateNameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Button waitListButton;

  /**
   * A ConstraintLayout Group passes its visibility on to the views it references, so this one
   * field can show or hide that set together.
   */
  @NonNull
  public final Group waitListGroup;

  private ProductRateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rateNameText,
      @NonNull TextView descriptionText, @NonNull TextView priceText,
      @NonNull Button waitListButton, @NonNull Group waitListGroup) {
    this.rootView = rootView;
    this.rateNameText = rateNameText;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.waitListButton = waitListButton;
    this.waitListGroup = waitListGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the ConstraintLayout root itself; it joins
    // parent only through the addView below.
    View root = inflater.inflate(R.layout.product_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRateBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are tried in field order. If price_text is missing, rate_name_text and
    // description_text succeed, the break leaves id holding price_text, and wait_list_button and
    // wait_list_group are not searched.
    missingId: {
      id = R.id.rate_name_text;
      TextView rateNameText = ViewBindings.findChildViewById(rootView, id);
      if (rateNameText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.wait_list_button;
      Button waitListButton = ViewBindings.findChildViewById(rootView, id);
      if (waitListButton == null) {
        break missingId;
      }

      id = R.id.wait_list_group;
      Group waitListGroup = ViewBindings.findChildViewById(rootView, id);
      if (waitListGroup == null) {
        break missingId;
      }

      // The cast happens only after all five children are found and requires a ConstraintLayout
      // root.
      return new ProductRateBinding((ConstraintLayout) rootView, rateNameText, descriptionText,
          priceText, waitListButton, waitListGroup);
    }
    // Reached only by break: the stored ID is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
