package payment;

import android.content.Context;

import com.evdatec.domain.model.payment.PSPConfig;
import com.evdatec.domain.model.payment.TransactionListener;
import com.google.android.gms.wallet.PaymentData;

import app.account2.AccountManager;
import data.reservation.api.ReservationService;
import payment2.ReservationPaymentFlow;
import view.BaseFrameLayout;
import view.CardPaymentListener;

/**
 * The payment service provider: its settings and status values, the card form it shows, and the
 * payment flow reservations go through.
 */
public interface PaymentServiceProvider {

    String failedStatus();

    String processingStatus();

    PSPConfig getPspConfig();

    void submitPayment(PaymentData paymentData, TransactionListener listener);

    BaseFrameLayout createCardForm(Context context, CardPaymentListener pspCardFormListener,
                                   CreditCardFlow creditCardFlow);

    ReservationPaymentFlow createPaymentFlow(ReservationService reservationsServiceAPI,
                                             AccountManager accountManager);

    /**
     * Where the card form is shown.
     */
    enum CreditCardFlow {
        ACCOUNT, SIGN_UP
    }
}
