package com.evdatec.ui.mypurchase

import android.net.Uri
import app.mvp.LifecycleHandler
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.model.reservation.Reservation
import com.google.android.gms.wallet.PaymentData

/**
 * The purchase screen's model: paying the reservation, its promo code, the services and terms of
 * its car park, and what is tracked of the purchase. Results go to the presenter as a
 * [MyPurchaseView].
 */
abstract class PurchaseModel : LifecycleHandler() {

    abstract fun createReservation(reservation: Reservation)

    abstract fun redeemPromoCode(reservation: Reservation, promoCode: String)

    abstract fun pay(paymentData: PaymentData)

    abstract fun handleRedirect(uri: Uri)

    abstract fun cancelTransaction()

    abstract fun parkingPass(): ParkingPassParcel?

    abstract fun loadParkingFees()

    abstract fun loadTermsAndConditions()

    abstract fun isPaymentEnabled(): Boolean

    abstract fun isAutoRenewAvailable(): Boolean

    abstract fun getPurchaseType(): ReservationType?

    abstract fun onPurchaseSuccessful()

    abstract fun onChangeVehicle()

    abstract fun onServiceAdded()

    abstract fun onServiceOpened()

    abstract fun onAutoRenewNo()

    abstract fun onAutoRenewYes()

    abstract fun onCreditCardChanged()

    abstract fun onDurationChanged()

    abstract fun onProductChanged()

    abstract fun trackPaymentMade()

    abstract fun onPriceBreakdown()

    abstract fun trackProductSelected()

    abstract fun onPromoOpened()

    abstract fun onCancelled()
}
