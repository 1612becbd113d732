/*
 * Binds a reservation_bottom_sheet tree whose root is a LinearLayout and exposes its two required
 * TextViews, actionButton and cancelButton. inflate builds the tree and passes it to bind, which
 * checks both ids in order. bind throws NullPointerException naming the first id missing;
 * otherwise the private constructor stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the reservation_bottom_sheet layout.
 */
public final class ReservationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView cancelButton;

  private ReservationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null. Here it only supplies layout params; the
    // attach happens explicitly on the next line.
    View root = inflater.inflate(R.layout.reservation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both controls are typed as TextView, so any TextView subclass, a Button included,
      // satisfies the lookup.
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ReservationBottomSheetBinding((LinearLayout) rootView, actionButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
