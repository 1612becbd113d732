/*
 * Holds typed references to the six child views of the purchase_info_view layout, under a
 * LinearLayout root. Callers either pass an already inflated view to bind, or let inflate build
 * one from the layout resource and then bind it. bind finds every child by resource ID in a fixed
 * order and builds the object only when all six are found. Otherwise it throws a
 * NullPointerException that names the first ID it failed to find. No lookup runs after
 * construction, so the fields stay tied to that one view tree.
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
 * Binding for the purchase_info_view layout.
 */
public final class PurchaseInfoViewBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns this same instance, so callers
   * can attach or show the whole layout through it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewLocked;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final ImageView imageViewChevron;

  private PurchaseInfoViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewIcon,
      @NonNull ImageView imageViewLocked, @NonNull TextView textViewLabel,
      @NonNull TextView primaryTextView, @NonNull TextView textViewEmpty,
      @NonNull ImageView imageViewChevron) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.imageViewLocked = imageViewLocked;
    this.textViewLabel = textViewLabel;
    this.primaryTextView = primaryTextView;
    this.textViewEmpty = textViewEmpty;
    this.imageViewChevron = imageViewChevron;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies LayoutParams, then adds the root
   * itself when asked; attachToParent true needs a non-null parent because addView is called on
   * it.
   */
  @NonNull
  public static PurchaseInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, and id always
    // holds the ID being tried. For example, if image_view_locked is absent, the icon lookup
    // succeeds, id becomes R.id.image_view_locked, the break fires, and the message names that
    // resource.
    missingId: {
      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.image_view_locked;
      ImageView imageViewLocked = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLocked == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.primary_text_view;
      TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = R.id.text_view_empty;
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.image_view_chevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a missing view is reported before a root
      // that is not a LinearLayout fails here with ClassCastException.
      return new PurchaseInfoViewBinding((LinearLayout) rootView, imageViewIcon, imageViewLocked,
          textViewLabel, primaryTextView, textViewEmpty, imageViewChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
