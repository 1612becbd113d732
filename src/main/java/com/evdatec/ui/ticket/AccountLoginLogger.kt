/*
 * Abstract operations TicketPresenterImpl calls to set and load a ticket, locate a car park,
 * choose a payment method, apply a promo, pay by card or Google Pay, and record tracking events;
 * concrete subclasses supply the work.
 */
package com.evdatec.ui.ticket

import app.mvp.LifecycleHandler
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.LatitudeLongitude
import com.evdatec.model.parcel.payment.TicketPassParcel
import com.evdatec.model.reservation.Reservation
import com.google.android.gms.wallet.PaymentData

/**
 * The ticket screen's model: the ticket, its car park, its payment and what is tracked of them.
 * Results go to the presenter, which registers itself as the [TicketCallbacks].
 */
abstract class AccountLoginLogger : LifecycleHandler() {

    /**
     * Casts whatever view the base class holds, so a view that is not TicketCallbacks makes this
     * throw ClassCastException.
     */
    override fun getView(): TicketCallbacks = super.getView() as TicketCallbacks

    abstract fun setTicketNumber(ticketNumber: String)

    abstract fun hasTicketNumber(): Boolean

    /**
     * TicketPresenterImpl calls this when a park is located, when a promo result brings a code,
     * and on refreshPaymentStatus.
     */
    abstract fun loadTicketInfo()

    /**
     * Called on back and after the purchase slide completes, before the screen closes.
     */
    abstract fun resetTicket()

    abstract fun getTicketPassParcel(): TicketPassParcel?

    abstract fun showSelectedPark()

    abstract fun refreshParkingPark()

    abstract fun searchNearbyParking(latitudeLongitude: LatitudeLongitude)

    abstract fun selectParkingPlace(carPark: CarPark)

    abstract fun applyPromoCode(promoCode: String)

    abstract fun getReservation(): Reservation

    abstract fun getCreditCards(): List<CreditCard>

    /**
     * A null here leaves the slider disabled in TicketPresenterImpl's updatePayControls.
     */
    abstract fun getSelectedPaymentMethod(): PaymentMethod?

    abstract fun selectPaymentMethod(paymentMethod: PaymentMethod)

    abstract fun selectCreditCard(card: CreditCard)

    abstract fun onPaymentScreenOpened()

    abstract fun checkGPayAvailability()

    abstract fun requestGPayPayment()

    abstract fun submitPaymentData(paymentData: PaymentData)

    abstract fun payTicket()

    abstract fun isLoggedIn(): Boolean

    abstract fun isGuestUser(): Boolean

    abstract fun isCanadaCountry(): Boolean

    abstract fun hasPaymentAccount(): Boolean

    abstract fun trackPressedCard()

    abstract fun trackPressedLocation()

    abstract fun trackTicketInfoFailed()

    abstract fun trackPurchaseSuccessful()

    abstract fun trackPaymentMade()
}
