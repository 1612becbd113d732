/*
 * Defines the contract the ticket screen's presenter must fulfil: callbacks for user actions,
 * activity results, payment status refreshes and ticket loading, built on BasePresenter with
 * TicketView as the view and AccountLoginLogger as the model. TAG is passed alongside the
 * activity's own tag in initPresenter.
 */
package com.evdatec.ui.ticket

import app.mvp.BasePresenter
import com.evdatec.domain.model.account.PaymentMethod
import com.google.android.gms.wallet.PaymentData

abstract class TicketPresenter(view: TicketView, model: AccountLoginLogger) :
        BasePresenter<TicketView, AccountLoginLogger>(view, model) {

    companion object {
        val TAG = TicketPresenter::class.java.simpleName
    }

    abstract fun onBackClicked()

    abstract fun onCarParkSelected()

    abstract fun onCarParkClicked()

    abstract fun onPaymentMethodClicked()

    abstract fun onConfirmClicked()

    abstract fun onViewCreated()

    /**
     * Called by the activity on resume and on each one-minute tick, but only while a payment is
     * pending.
     */
    abstract fun refreshPaymentStatus()

    abstract fun onTicketDetailsClicked()

    abstract fun onGooglePayError(resultCode: Int)

    abstract fun onGooglePayDataReceived(data: PaymentData)

    abstract fun onPaymentMethodSelected(paymentMethod: PaymentMethod)

    abstract fun onPurchaseLoadingStarted()

    abstract fun onPurchaseSlideCompleted()

    /**
     * Both values come straight from the promo code screen's result extras and may be null.
     */
    abstract fun onPromoCodeResult(price: String?, promoCode: String?)

    abstract fun onPromoCodeClicked()

    abstract fun applyPromoCode(promoCode: String?)

    abstract fun onTicketClicked()

    /**
     * Called once from onCreate, only when the launch intent carries a ticket number.
     */
    abstract fun loadTicket(ticketNumber: String?)
}
