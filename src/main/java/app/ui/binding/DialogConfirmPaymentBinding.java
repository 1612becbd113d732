/*
 * Binds a payment-confirmation dialog layout: three text views for invoice number, balance and
 * payment method, a confirm button and a close button, under a LinearLayout root. inflate builds
 * the view tree and hands it to bind. bind resolves the five children in order and constructs the
 * binding only when all are present. The public fields then give callers direct access for setting
 * text and click handlers.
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
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;

/**
 * Binding for the dialog_confirm_payment layout.
 */
public final class DialogConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invoiceNumberText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final TransparentButton closeButton;

  /**
   * Private, so only bind creates instances, after each of the five views has been checked.
   */
  private DialogConfirmPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invoiceNumberText, @NonNull TextView balanceText,
      @NonNull TextView paymentMethodText, @NonNull PrimaryButton confirmButton,
      @NonNull TransparentButton closeButton) {
    this.rootView = rootView;
    this.invoiceNumberText = invoiceNumberText;
    this.balanceText = balanceText;
    this.paymentMethodText = paymentMethodText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without the view being added. Attaching is a separate
    // step, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, and the first absent view ends the search. For example,
    // if payment_method_text is missing, the two text lookups before it succeed, id holds
    // payment_method_text's id, and the buttons are never searched.
    missingId: {
      id = R.id.invoice_number_text;
      TextView invoiceNumberText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumberText == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.payment_method_text;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TransparentButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root view must be a LinearLayout. Otherwise this cast throws ClassCastException after
      // all children were found.
      return new DialogConfirmPaymentBinding((LinearLayout) rootView, invoiceNumberText,
          balanceText, paymentMethodText, confirmButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
