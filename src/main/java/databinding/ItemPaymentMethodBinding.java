/*
 * Binds the item_payment_method layout so callers get its icon ImageView and its name and
 * description TextViews as final fields. bind checks the three IDs in order and throws on the
 * first one not found under the root, while inflate is a shortcut that creates the tree and then
 * calls bind.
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
 * Binding for the item_payment_method layout.
 */
public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIconImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView descriptionTextView;

  private ItemPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardIconImageView, @NonNull TextView nameTextView,
      @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.cardIconImageView = cardIconImageView;
    this.nameTextView = nameTextView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false keeps the root detached yet gives it
    // layout params from parent; a null parent works only while attachToParent is false, since
    // addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_icon_image_view;
      ImageView cardIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardIconImageView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      return new ItemPaymentMethodBinding((LinearLayout) rootView, cardIconImageView, nameTextView,
          descriptionTextView);
    }
    // Reached only after a break, so id holds the ID whose lookup returned null, for example
    // R.id.name_text_view when the icon was found but the name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
