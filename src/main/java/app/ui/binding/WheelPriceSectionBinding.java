/*
 * Gives typed access to the views of the wheel_price_section layout, whose root is a LinearLayout.
 * It has only bind, so the layout must already be inflated, for example by a parent layout or
 * view. bind looks up seven child views by ID, keeps them in public final fields and fails on the
 * first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;

/**
 * Binding for the wheel_price_section layout.
 */
public final class WheelPriceSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar priceProgressBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final PrimaryButton primaryButton;

  @NonNull
  public final TransparentButton secondaryButton;

  private WheelPriceSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView locationText,
      @NonNull LinearLayout priceLayout, @NonNull TextView priceText,
      @NonNull ProgressBar priceProgressBar, @NonNull TextView errorText,
      @NonNull PrimaryButton primaryButton, @NonNull TransparentButton secondaryButton) {
    this.rootView = rootView;
    this.locationText = locationText;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.priceProgressBar = priceProgressBar;
    this.errorText = errorText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPriceSectionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves the missing one in it for the
    // message below. The lookups run in field order, so only the first missing view is named.
    missingId: {
      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The price row container is looked up separately from the price text and progress bar. All
      // three fields must be present.
      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_progress_bar;
      ProgressBar priceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (priceProgressBar == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      // The lookup is generic, so the cast to the design system button type happens at this
      // assignment. A view with this ID but of another class throws ClassCastException here rather
      // than returning null.
      PrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TransparentButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a LinearLayout, or this
      // cast throws.
      return new WheelPriceSectionBinding((LinearLayout) rootView, locationText, priceLayout,
          priceText, priceProgressBar, errorText, primaryButton, secondaryButton);
    }
    // The message carries the full resource name, such as "<package>:id/error_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
