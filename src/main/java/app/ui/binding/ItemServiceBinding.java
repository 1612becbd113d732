/*
 * Wraps the item_service layout, exposing two image views and two text views under a LinearLayout
 * root. inflate creates the tree and calls bind, which resolves the children in order. The binding
 * is built only when all four are found; otherwise bind throws with the name of the first missing
 * ID.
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

/**
 * Binding for the item_service layout.
 */
public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * The view under R.id.caption must be an ImageView; a different view type there fails at its
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageView caption;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView text;

  private ItemServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView caption, @NonNull TextView label, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.caption = caption;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout parameters; addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.caption;
      ImageView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemServiceBinding((LinearLayout) rootView, icon, caption, label, text);
    }
    // Reached only via break, and id then holds the first missing child. For example, if icon and
    // caption exist but label does not, the label resource name is reported and text is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
