/*
 * Holds typed references to the account vehicles screen: a toolbar, a scroll view, two linear
 * layouts, a progress bar and an add button. inflate can attach the new tree to a parent and then
 * passes it to bind. bind looks up the six required children in order and throws naming the first
 * one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the account_vehicles layout.
 */
public final class AccountVehiclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final ScrollView vehiclesScrollView;

  @NonNull
  public final LinearLayout vehiclesContainer;

  @NonNull
  public final LinearLayout addVehiclesLayout;

  /**
   * Despite its name, this is a ProgressBar.
   */
  @NonNull
  public final ProgressBar stateView;

  @NonNull
  public final PrimaryButton addVehicleButton;

  private AccountVehiclesBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull ScrollView vehiclesScrollView, @NonNull LinearLayout vehiclesContainer,
      @NonNull LinearLayout addVehiclesLayout, @NonNull ProgressBar stateView,
      @NonNull PrimaryButton addVehicleButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vehiclesScrollView = vehiclesScrollView;
    this.vehiclesContainer = vehiclesContainer;
    this.addVehiclesLayout = addVehiclesLayout;
    this.stateView = stateView;
    this.addVehicleButton = addVehicleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent is used only to create fitting layout
    // params. Adding the view is left to the step below.
    View root = inflater.inflate(R.layout.account_vehicles, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    // If it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVehiclesBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. A failed lookup breaks out with id still set to the missing view, so the
    // code after the block can report it. Only a full set of views reaches the return.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicles_scroll_view;
      // Looks among rootView's descendants. For example, if vehicles_scroll_view is absent, the
      // break leaves id at R.id.vehicles_scroll_view and the message names it.
      ScrollView vehiclesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesScrollView == null) {
        break missingId;
      }

      id = R.id.vehicles_container;
      LinearLayout vehiclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesContainer == null) {
        break missingId;
      }

      id = R.id.add_vehicles_layout;
      LinearLayout addVehiclesLayout = ViewBindings.findChildViewById(rootView, id);
      if (addVehiclesLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      ProgressBar stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.add_vehicle_button;
      PrimaryButton addVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException here.
      return new AccountVehiclesBinding((LinearLayout) rootView, toolbar, vehiclesScrollView,
          vehiclesContainer, addVehiclesLayout, stateView, addVehicleButton);
    }
    // Uses the id stored before the failed lookup. getResourceName returns it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
