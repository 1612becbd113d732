/*
 * Binds an invoices screen layout: a toolbar, three text views for subscription name, effective
 * date and location name, a RecyclerView of invoices and a FrameLayout progress overlay, under a
 * LinearLayout root. inflate takes only an inflater, inflates without a parent and passes the view
 * to bind. bind finds all six children in field order and constructs the binding only if each one
 * exists. Otherwise it throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the invoices layout.
 */
public final class InvoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextView textSubscriptionName;

  @NonNull
  public final TextView textEffectiveDate;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final RecyclerView recyclerInvoices;

  @NonNull
  public final FrameLayout layoutProgress;

  /**
   * Private, so instances come only from bind, after all six views are confirmed present.
   */
  private InvoicesBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull TextView textSubscriptionName, @NonNull TextView textEffectiveDate,
      @NonNull TextView textLocationName, @NonNull RecyclerView recyclerInvoices,
      @NonNull FrameLayout layoutProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.textSubscriptionName = textSubscriptionName;
    this.textEffectiveDate = textEffectiveDate;
    this.textLocationName = textLocationName;
    this.recyclerInvoices = recyclerInvoices;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // anywhere. The caller is responsible for placing it.
    return bind(inflater.inflate(R.layout.invoices, null, false));
  }

  @NonNull
  public static InvoicesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and id is updated before each search. For example, if
    // recycler_invoices is absent, the toolbar and the three text views are found first, and the
    // exception then names recycler_invoices while layout_progress is never checked.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.text_subscription_name;
      TextView textSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (textSubscriptionName == null) {
        break missingId;
      }

      id = R.id.text_effective_date;
      TextView textEffectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (textEffectiveDate == null) {
        break missingId;
      }

      id = R.id.text_location_name;
      TextView textLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textLocationName == null) {
        break missingId;
      }

      id = R.id.recycler_invoices;
      RecyclerView recyclerInvoices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInvoices == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after every
      // child lookup succeeded.
      return new InvoicesBinding((LinearLayout) rootView, toolbar, textSubscriptionName,
          textEffectiveDate, textLocationName, recyclerInvoices, layoutProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
