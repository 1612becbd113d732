/*
 * Holds the views of the price_section layout: parking name, price, availability and error
 * TextViews, a price LinearLayout, and PrimaryButton and TransparentButton actions. There is no
 * inflate, so an instance comes only from bind on a view inflated elsewhere. bind looks up all
 * seven ids in a fixed order. It creates the immutable holder only when each is found; otherwise
 * it throws with the name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;

/**
 * Binding for the price_section layout.
 */
public final class PriceSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parkingNameText;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView availabilityText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final PrimaryButton nextButton;

  @NonNull
  public final TransparentButton cancelButton;

  private PriceSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView parkingNameText,
      @NonNull LinearLayout priceContainer, @NonNull TextView priceText,
      @NonNull TextView availabilityText, @NonNull TextView errorText,
      @NonNull PrimaryButton nextButton, @NonNull TransparentButton cancelButton) {
    this.rootView = rootView;
    this.parkingNameText = parkingNameText;
    this.priceContainer = priceContainer;
    this.priceText = priceText;
    this.availabilityText = availabilityText;
    this.errorText = errorText;
    this.nextButton = nextButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set just before each lookup. A break out of the labelled block leaves it on the
      // failing id, and the message below reads it from there. For example, a layout with
      // price_text present but error_text and cancel_button missing reports error_text.
      id = R.id.parking_name_text;
      TextView parkingNameText = ViewBindings.findChildViewById(rootView, id);
      if (parkingNameText == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.availability_text;
      TextView availabilityText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.next_button;
      PrimaryButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TransparentButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Only reachable when all seven children are non-null. The given view must be the
      // LinearLayout root itself, or the cast throws.
      return new PriceSectionBinding((LinearLayout) rootView, parkingNameText, priceContainer,
          priceText, availabilityText, errorText, nextButton, cancelButton);
    }
    // The numeric id is turned into its resource name so the exception points at the exact layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
