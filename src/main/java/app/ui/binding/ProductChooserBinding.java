/*
 * Gives typed access to the product_chooser layout: an IndigoToolbar, a CoordinatorLayout, a
 * RecyclerView, a TextView, a ProgressBar and a PrimaryButton under a LinearLayout root. inflate
 * takes no parent. It passes the detached view to bind, which also serves views that were inflated
 * elsewhere. bind checks the six ids in order and returns a holder only if all are present.
 * Otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the product_chooser layout.
 */
public final class ProductChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final CoordinatorLayout snackbarAnchor;

  @NonNull
  public final RecyclerView bookingRatesRecyclerView;

  @NonNull
  public final TextView bookingInfoTextView;

  @NonNull
  public final ProgressBar productsProgressbar;

  @NonNull
  public final PrimaryButton bookButton;

  private ProductChooserBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull CoordinatorLayout snackbarAnchor, @NonNull RecyclerView bookingRatesRecyclerView,
      @NonNull TextView bookingInfoTextView, @NonNull ProgressBar productsProgressbar,
      @NonNull PrimaryButton bookButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.snackbarAnchor = snackbarAnchor;
    this.bookingRatesRecyclerView = bookingRatesRecyclerView;
    this.bookingInfoTextView = bookingInfoTextView;
    this.productsProgressbar = productsProgressbar;
    this.bookButton = bookButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent gives the root no layout params from a parent. The view is
    // returned detached, and the caller decides where it goes.
    return bind(inflater.inflate(R.layout.product_chooser, null, false));
  }

  @NonNull
  public static ProductChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup. If, say, snackbar_anchor and book_button are both
      // missing, the break after snackbar_anchor reports that id and the remaining lookups do not
      // run.
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.snackbar_anchor;
      CoordinatorLayout snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      id = R.id.booking_rates_recycler_view;
      RecyclerView bookingRatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingRatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.booking_info_text_view;
      TextView bookingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoTextView == null) {
        break missingId;
      }

      id = R.id.products_progressbar;
      ProgressBar productsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (productsProgressbar == null) {
        break missingId;
      }

      id = R.id.book_button;
      PrimaryButton bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the passed view to be the
      // LinearLayout root.
      return new ProductChooserBinding((LinearLayout) rootView, toolbar, snackbarAnchor,
          bookingRatesRecyclerView, bookingInfoTextView, productsProgressbar, bookButton);
    }
    // Converting the id to its resource name gives a readable message. The failure is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
