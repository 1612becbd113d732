/*
 * Binds the eight child views of the activities layout to typed, non-null fields under a
 * LinearLayout root; among them are a switch, two TabLayouts and two ViewPagers. inflate takes an
 * optional parent and attach flag, inflates without attaching, adds the root by hand when asked,
 * and then calls bind. bind searches the ids in a fixed order and either builds the binding from
 * all of them or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evdatec.R;
import com.evdatec.designsystem.view.IndigoSwitch;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the activities layout.
 */
public final class ActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * Typed as CoordinatorLayout, so the view under snackbar_container must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final IndigoSwitch flowSwitch;

  /**
   * The two tab layouts and two view pagers are separate fields, each bound from its own id; bind
   * checks each one independently, so the layout must contain all four.
   */
  @NonNull
  public final TabLayout otpTabLayout;

  @NonNull
  public final TabLayout subscriptionTabLayout;

  @NonNull
  public final ViewPager otpViewPager;

  @NonNull
  public final ViewPager subscriptionViewPager;

  private ActivitiesBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull IndigoSwitch flowSwitch, @NonNull TabLayout otpTabLayout,
      @NonNull TabLayout subscriptionTabLayout, @NonNull ViewPager otpViewPager,
      @NonNull ViewPager subscriptionViewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.snackbarContainer = snackbarContainer;
    this.appBarLayout = appBarLayout;
    this.flowSwitch = flowSwitch;
    this.otpTabLayout = otpTabLayout;
    this.subscriptionTabLayout = subscriptionTabLayout;
    this.otpViewPager = otpViewPager;
    this.subscriptionViewPager = subscriptionViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters generated by the
    // parent while leaving the tree detached, so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.activities, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written; if both otp_tab_layout and otp_view_pager were missing, id
    // would stop at R.id.otp_tab_layout, the earlier one.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.flow_switch;
      IndigoSwitch flowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flowSwitch == null) {
        break missingId;
      }

      id = R.id.otp_tab_layout;
      TabLayout otpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpTabLayout == null) {
        break missingId;
      }

      id = R.id.subscription_tab_layout;
      TabLayout subscriptionTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTabLayout == null) {
        break missingId;
      }

      id = R.id.otp_view_pager;
      ViewPager otpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (otpViewPager == null) {
        break missingId;
      }

      id = R.id.subscription_view_pager;
      ViewPager subscriptionViewPager = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionViewPager == null) {
        break missingId;
      }

      return new ActivitiesBinding((LinearLayout) rootView, toolbar, snackbarContainer,
          appBarLayout, flowSwitch, otpTabLayout, subscriptionTabLayout, otpViewPager,
          subscriptionViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
