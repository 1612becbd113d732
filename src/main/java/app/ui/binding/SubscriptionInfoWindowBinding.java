/*
 * Binds subscription_info_window: a LinearLayout root with a details LinearLayout, name and
 * address TextViews, and an action Button. inflate builds the tree against an optional parent,
 * attaches it when asked, and passes it to bind. bind checks the four ids in order and either
 * constructs the binding or throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the subscription_info_window layout.
 */
public final class SubscriptionInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final Button actionButton;

  private SubscriptionInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsView, @NonNull TextView nameText, @NonNull TextView addressText,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.detailsView = detailsView;
    this.nameText = nameText;
    this.addressText = addressText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root. addView on the next line is the only attach and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.subscription_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // details_view is looked up from rootView independently of the text views, so they are found
      // wherever they sit in the tree.
      id = R.id.details_view;
      LinearLayout detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // This action_button must be a Button. ReservationBottomSheetBinding binds the same id name
      // as a TextView, which is fine because each lookup is scoped to its own tree.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reachable only when all four views were found; the root cast is checked last.
      return new SubscriptionInfoWindowBinding((LinearLayout) rootView, detailsView, nameText,
          addressText, actionButton);
    }
    // id holds the failed lookup's value at this point and is turned into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
