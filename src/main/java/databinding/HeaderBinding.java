/*
 * Wraps the product_header layout, exposing a product name label and a description label. inflate
 * builds the tree with parent used only for layout params, optionally attaches it, then calls
 * bind. bind finds both labels in order and throws naming the first one that is absent.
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
 * Binding for the product_header layout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView productDescriptionText;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView productNameText,
      @NonNull TextView productDescriptionText) {
    this.rootView = rootView;
    this.productNameText = productNameText;
    this.productDescriptionText = productDescriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the explicit addView, so it happens only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.product_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // The label names the shared failure exit. Any break leaves id set to the label that was not
    // found, so a missing product_name_text is reported before the description is even checked.
    missingId: {
      id = R.id.product_name_text;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.product_description_text;
      TextView productDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; both labels are guaranteed non-null at this point.
      return new HeaderBinding((LinearLayout) rootView, productNameText, productDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
