/*
 * Holds typed references to the views of the add-credit-card screen. inflate creates the view tree
 * and hands it to bind. bind looks up each required child by id, in a fixed order, and either
 * builds the binding or throws for the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the account_add_credit_card layout.
 */
public final class AccountAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout paymentContainer;

  private AccountAddCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout paymentContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
    this.paymentContainer = paymentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes from the XML are not applied; the
    // caller sets layout params when attaching it.
    return bind(inflater.inflate(R.layout.account_add_credit_card, null, false));
  }

  @NonNull
  public static AccountAddCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Each lookup stores its id before trying, and a failed lookup breaks out with
    // id still holding the id that failed. Success returns from inside the block, so falling out
    // of it always means a view was missing.
    missingId: {
      id = R.id.toolbar;
      // Searches the descendants of rootView, not rootView itself.
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.root_layout;
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.payment_container;
      FrameLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new AccountAddCreditCardBinding((LinearLayout) rootView, toolbar, rootLayout,
          paymentContainer);
    }
    // For example, if the toolbar is found but root_layout is not, id holds R.id.root_layout. The
    // message then names it in the package:id/root_layout form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
