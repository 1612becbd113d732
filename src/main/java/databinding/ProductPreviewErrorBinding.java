/*
 * Wraps the product_preview_error layout: a LinearLayout root and a single PrimaryButton,
 * retryButton. inflate creates the tree, optionally adds it to parent and passes it to bind, which
 * finds the button by ID and wraps both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;

/**
 * Binding for the product_preview_error layout.
 */
public final class ProductPreviewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButton retryButton;

  private ProductPreviewErrorBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPreviewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back as the layout's own LinearLayout because attachToRoot is false; the
    // optional addView below attaches it instead.
    View root = inflater.inflate(R.layout.product_preview_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPreviewErrorBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, a failure here always names retry_button, since that is the only ID
    // id can hold when the block is left by break.
    missingId: {
      id = R.id.retry_button;
      PrimaryButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is given a root of another type.
      return new ProductPreviewErrorBinding((LinearLayout) rootView, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
