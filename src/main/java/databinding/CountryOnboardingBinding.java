/*
 * Wraps the country_onboarding layout, exposing a close image and two buttons of different
 * design-system types. inflate builds the tree from the layout and hands the root to bind. bind
 * checks close_button, first_button and second_button in that order. The first one missing ends
 * the search, and the method throws with that view's resource name, so a returned binding always
 * has all three fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;

/**
 * Binding for the country_onboarding layout.
 */
public final class CountryOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SecondaryButton firstButton;

  @NonNull
  public final PrimaryButton secondButton;

  private CountryOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull SecondaryButton firstButton, @NonNull PrimaryButton secondButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only borrows parent for layout params, and the explicit
    // addView makes the attaching step depend on attachToParent alone.
    View root = inflater.inflate(R.layout.country_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after any break, it identifies exactly the view
    // that was not found; getResourceName turns that ID into a readable name for the exception.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.first_button;
      // findChildViewById is generic, so the assignment casts the found view to SecondaryButton; a
      // first_button of another type throws ClassCastException here rather than the missing-view
      // exception.
      SecondaryButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      PrimaryButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root; the three children were already checked.
      return new CountryOnboardingBinding((LinearLayout) rootView, closeButton, firstButton,
          secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
