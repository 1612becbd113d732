/*
 * Wraps the homepage layout, exposing a coordinator layout, a parking widget, park-now and
 * park-again buttons, and three ongoing-session views. inflate inflates the layout detached,
 * optionally adds it to parent, and hands the root to bind. bind resolves all seven children in a
 * fixed order before building the binding. The first child that cannot be found ends binding with
 * an exception naming its resource ID, so the homepage gets either every view or none.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.ParkAgainButton;
import com.evdatec.designsystem.view.button.ParkNowButton;
import com.evdatec.designsystem.view.parkingwidget.ParkingWidgetSubItem;
import com.evdatec.ui.homepage.view.OngoingSessionDescriptionView;
import com.evdatec.ui.homepage.view.OngoingSessionOverviewView;
import com.evdatec.ui.homepage.view.OngoingSessionView;

/**
 * Binding for the homepage layout.
 */
public final class HomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ParkingWidgetSubItem parkingWidget;

  @NonNull
  public final ParkNowButton parkNowButton;

  @NonNull
  public final ParkAgainButton parkAgainButton;

  @NonNull
  public final OngoingSessionView ongoingSessionView;

  @NonNull
  public final OngoingSessionDescriptionView ongoingSessionDescriptionView;

  @NonNull
  public final OngoingSessionOverviewView ongoingSessionOverviewView;

  private HomepageBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ParkingWidgetSubItem parkingWidget,
      @NonNull ParkNowButton parkNowButton, @NonNull ParkAgainButton parkAgainButton,
      @NonNull OngoingSessionView ongoingSessionView,
      @NonNull OngoingSessionDescriptionView ongoingSessionDescriptionView,
      @NonNull OngoingSessionOverviewView ongoingSessionOverviewView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.parkingWidget = parkingWidget;
    this.parkNowButton = parkNowButton;
    this.parkAgainButton = parkAgainButton;
    this.ongoingSessionView = ongoingSessionView;
    this.ongoingSessionDescriptionView = ongoingSessionDescriptionView;
    this.ongoingSessionOverviewView = ongoingSessionOverviewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params at this point; adding the view happens below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and is left untouched by a break, so the exception after the
    // block reports the earliest missing view of the seven, whatever the state of the later ones.
    missingId: {
      id = R.id.coordinator_layout;
      // The coordinator layout is searched under the root like every other child, so it must sit
      // below the root LinearLayout rather than be the root itself.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.parking_widget;
      ParkingWidgetSubItem parkingWidget = ViewBindings.findChildViewById(rootView, id);
      if (parkingWidget == null) {
        break missingId;
      }

      id = R.id.park_now_button;
      ParkNowButton parkNowButton = ViewBindings.findChildViewById(rootView, id);
      if (parkNowButton == null) {
        break missingId;
      }

      id = R.id.park_again_button;
      ParkAgainButton parkAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (parkAgainButton == null) {
        break missingId;
      }

      id = R.id.ongoing_session_view;
      // Each custom session view is cast on assignment by the generic lookup, so a view with this
      // ID but of another class throws ClassCastException instead of the missing-view exception.
      OngoingSessionView ongoingSessionView = ViewBindings.findChildViewById(rootView, id);
      if (ongoingSessionView == null) {
        break missingId;
      }

      id = R.id.ongoing_session_description_view;
      OngoingSessionDescriptionView ongoingSessionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (ongoingSessionDescriptionView == null) {
        break missingId;
      }

      id = R.id.ongoing_session_overview_view;
      OngoingSessionOverviewView ongoingSessionOverviewView = ViewBindings.findChildViewById(rootView, id);
      if (ongoingSessionOverviewView == null) {
        break missingId;
      }

      // All seven children are non-null here, and the cast further needs the layout's root to be a
      // LinearLayout.
      return new HomepageBinding((LinearLayout) rootView, coordinatorLayout, parkingWidget,
          parkNowButton, parkAgainButton, ongoingSessionView, ongoingSessionDescriptionView,
          ongoingSessionOverviewView);
    }
    // getResourceName turns the failing numeric ID into its resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
