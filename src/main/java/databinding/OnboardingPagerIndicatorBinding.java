/*
 * Wraps the onboarding_pager_indicator layout, which exposes only its LinearLayout root and no
 * child views. inflate builds the tree and passes it on to bind, which just wraps the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.R;

/**
 * Binding for the onboarding_pager_indicator layout.
 */
public final class OnboardingPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OnboardingPagerIndicatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerIndicatorBinding bind(@NonNull View rootView) {
    // No lookups take place, so bind cannot fail on missing children; it fails only through a
    // ClassCastException when the view passed in is not a LinearLayout.
    return new OnboardingPagerIndicatorBinding((LinearLayout) rootView);
  }
}
