/*
 * Wraps the onboarding layout: a FrameLayout root holding a background view, a ViewPager, a custom
 * page indicator and three Buttons (skip, login, continue). inflate creates the view tree with no
 * parent and hands it to bind. bind looks up the six children by ID, stops at the first one it
 * cannot find, and then throws instead of returning a partly filled object. The fields are final
 * and set once in the private constructor, so each instance refers to exactly one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evdatec.R;
import com.evdatec.ui.onboarding.view.OnboardingPagerIndicatorView;

/**
 * Binding for the onboarding layout.
 */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final OnboardingPagerIndicatorView pageIndicator;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button continueButton;

  private OnboardingBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ViewPager viewPager, @NonNull OnboardingPagerIndicatorView pageIndicator,
      @NonNull Button skipButton, @NonNull Button loginButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.background = background;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.skipButton = skipButton;
    this.loginButton = loginButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot build layout params for the root and ignores its
    // layout_ attributes; the caller attaches the returned root wherever it is needed.
    return bind(inflater.inflate(R.layout.onboarding, null, false));
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit: a successful run returns from inside it, and only
    // a failed lookup reaches the code after it. Lookups run in field order, so if both
    // skip_button and continue_button are missing, only skip_button is reported.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      OnboardingPagerIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast succeeds only when the view handed to bind is a FrameLayout; any other root type
      // throws ClassCastException here, after every child lookup has already succeeded.
      return new OnboardingBinding((FrameLayout) rootView, background, viewPager, pageIndicator,
          skipButton, loginButton, continueButton);
    }
    // getResourceName turns the integer ID into a readable name for the message; this line runs
    // only after a break, so id holds the ID of the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
