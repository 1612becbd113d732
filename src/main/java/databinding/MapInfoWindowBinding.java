/*
 * Binds the map_info_window layout: a FrameLayout root containing three LinearLayouts and four
 * TextViews that callers reach as final fields. inflate builds the tree, optionally attaches it to
 * parent, and then relies on bind to resolve each child by ID in declaration order. bind returns a
 * binding only when all seven children exist; otherwise it throws a NullPointerException naming
 * the first one missing, so every field of a returned binding is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the map_info_window layout.
 */
public final class MapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found under the FrameLayout root; it is a separate view from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout infoWindowRoot;

  @NonNull
  public final TextView infoWindowName;

  @NonNull
  public final TextView infoWindowAddress;

  @NonNull
  public final TextView infoWindowBookingNotAvailable;

  @NonNull
  public final LinearLayout infoWindowActionButton;

  @NonNull
  public final TextView infoWindowActionButtonTv;

  @NonNull
  public final LinearLayout infoWindowOpngoContainer;

  private MapInfoWindowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout infoWindowRoot,
      @NonNull TextView infoWindowName, @NonNull TextView infoWindowAddress,
      @NonNull TextView infoWindowBookingNotAvailable, @NonNull LinearLayout infoWindowActionButton,
      @NonNull TextView infoWindowActionButtonTv, @NonNull LinearLayout infoWindowOpngoContainer) {
    this.rootView = rootView;
    this.infoWindowRoot = infoWindowRoot;
    this.infoWindowName = infoWindowName;
    this.infoWindowAddress = infoWindowAddress;
    this.infoWindowBookingNotAvailable = infoWindowBookingNotAvailable;
    this.infoWindowActionButton = infoWindowActionButton;
    this.infoWindowActionButtonTv = infoWindowActionButtonTv;
    this.infoWindowOpngoContainer = infoWindowOpngoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false in the inflate call, so the root is sized for parent but not yet added;
    // the following addView attaches it, and a null parent there would throw.
    View root = inflater.inflate(R.layout.map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so a break leaves id on the failing view: if
    // info_window_action_button_tv is absent, the five lookups before it have succeeded and the
    // message names that ID.
    missingId: {
      id = R.id.info_window_root;
      LinearLayout infoWindowRoot = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowRoot == null) {
        break missingId;
      }

      id = R.id.info_window_name;
      TextView infoWindowName = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowName == null) {
        break missingId;
      }

      id = R.id.info_window_address;
      TextView infoWindowAddress = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowAddress == null) {
        break missingId;
      }

      id = R.id.info_window_booking_not_available;
      TextView infoWindowBookingNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowBookingNotAvailable == null) {
        break missingId;
      }

      id = R.id.info_window_action_button;
      LinearLayout infoWindowActionButton = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowActionButton == null) {
        break missingId;
      }

      id = R.id.info_window_action_button_tv;
      TextView infoWindowActionButtonTv = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowActionButtonTv == null) {
        break missingId;
      }

      id = R.id.info_window_opngo_container;
      LinearLayout infoWindowOpngoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowOpngoContainer == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws a ClassCastException if
      // the layout's root is not a FrameLayout.
      return new MapInfoWindowBinding((FrameLayout) rootView, infoWindowRoot, infoWindowName,
          infoWindowAddress, infoWindowBookingNotAvailable, infoWindowActionButton,
          infoWindowActionButtonTv, infoWindowOpngoContainer);
    }
    // getResourceName turns the integer ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
