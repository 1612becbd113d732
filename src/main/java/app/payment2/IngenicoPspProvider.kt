/*
 * Payment provider that reports fixed status strings, returns the config it was given, shows a
 * CreditCardFormView for card entry and runs payments through ThreeDsPaymentFlow, while direct
 * submission of Google Pay data does nothing.
 */
package app.payment2

import android.content.Context
import app.account2.AccountManager
import view.BaseFrameLayout
import view.CardPaymentListener
import app.payment.CreditCardFormView
import payment.PaymentServiceProvider
import com.evdatec.domain.model.payment.TransactionListener
import com.google.android.gms.wallet.PaymentData
import com.evdatec.domain.model.payment.PSPConfig
import data.reservation.api.ReservationService
import payment2.ReservationPaymentFlow
import payment2.ThreeDsPaymentFlow

class IngenicoPspProvider(pspConfig: PSPConfig) : PaymentServiceProvider {
    private val pspConfig: PSPConfig = pspConfig

    /**
     * Returns a fixed name; unlike the status methods, this is a plain member and not an override.
     */
    fun providerName(): String {
        return "INGENICO"
    }

    override fun failedStatus(): String {
        return  "FAILED"
    }

    override fun processingStatus(): String {
        return "PROCESSING"
    }

    override fun getPspConfig(): PSPConfig {
        return pspConfig
    }

    override fun submitPayment(paymentData: PaymentData, listener: TransactionListener) {
        // No-op for this provider.
    }

    /**
     * Returns the same card form for every credit card flow, passing on only the context and the
     * listener.
     */
    override fun createCardForm(context: Context, pspCardFormListener: CardPaymentListener, creditCardFlow: PaymentServiceProvider.CreditCardFlow): BaseFrameLayout {
        return CreditCardFormView(context, pspCardFormListener)
    }

    override fun createPaymentFlow(
        reservationsServiceAPI: ReservationService,
        accountManager: AccountManager
    ): ReservationPaymentFlow {
        // Makes a new flow for each call, bound to the given reservation service and account
        // manager.
        return ThreeDsPaymentFlow(reservationsServiceAPI, accountManager)
    }

}
