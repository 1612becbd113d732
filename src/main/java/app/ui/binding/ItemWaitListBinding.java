/*
 * Wraps the item_wait_list layout, exposing text views, an image view, an inner LinearLayout and a
 * design-system TransparentButton under a LinearLayout root. inflate creates the tree and calls
 * bind. bind searches for seven children in order and constructs the binding only when all exist;
 * the first missing child stops the search and raises an exception that names it.
 */
package app.ui.binding;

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
import com.evdatec.designsystem.view.button.TransparentButton;

/**
 * Binding for the item_wait_list layout.
 */
public final class ItemWaitListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final LinearLayout expandableView;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView requestDate;

  /**
   * Typed as the design-system TransparentButton, so the view with R.id.delete must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TransparentButton delete;

  /**
   * Private; bind is the only caller, so each reference passed in has already been found.
   */
  private ItemWaitListBinding(@NonNull LinearLayout rootView, @NonNull TextView locationName,
      @NonNull TextView status, @NonNull ImageView expand, @NonNull LinearLayout expandableView,
      @NonNull TextView productCode, @NonNull TextView requestDate,
      @NonNull TransparentButton delete) {
    this.rootView = rootView;
    this.locationName = locationName;
    this.status = status;
    this.expand = expand;
    this.expandableView = expandableView;
    this.productCode = productCode;
    this.requestDate = requestDate;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout parameters; the root is attached
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wait_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for failures: id is assigned before each lookup, so on
    // break it names the child not found. If expand is missing, expandable_view and the later IDs
    // are never looked up.
    missingId: {
      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.expandable_view;
      LinearLayout expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.product_code;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.request_date;
      TextView requestDate = ViewBindings.findChildViewById(rootView, id);
      if (requestDate == null) {
        break missingId;
      }

      id = R.id.delete;
      TransparentButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new ItemWaitListBinding((LinearLayout) rootView, locationName, status, expand,
          expandableView, productCode, requestDate, delete);
    }
    // Converts the leftover numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
