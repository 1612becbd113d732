/*
 * Declares the abstract presenter for the purchase screen, tied to MyPurchaseScreen as view and
 * PurchaseModel as model. It passes both to the Presenter superclass and declares the user-action,
 * lifecycle and callback handlers that a concrete subclass must implement. None of the handlers
 * has a body here, so every flow in this screen goes through the subclass.
 */
package com.evdatec.ui.mypurchase

import android.net.Uri
import app.realm.model.Vehicle
import com.evdatec.domain.model.account.PaymentMethod
import mvp.Presenter
import com.google.android.gms.wallet.PaymentData as GooglePayData

/**
 * The view and model are not stored here; they are handed to the Presenter constructor, so
 * subclasses reach them through whatever that superclass exposes.
 */
abstract class BasePresenter(
    view: com.evdatec.ui.mypurchase.MyPurchaseScreen,
    model: com.evdatec.ui.mypurchase.PurchaseModel
) : Presenter<com.evdatec.ui.mypurchase.MyPurchaseScreen, com.evdatec.ui.mypurchase.PurchaseModel>(view, model) {
    
    abstract fun onLocationSelected()
    abstract fun onCarParkDetails()
    abstract fun onResume()
    abstract fun onPromoApplied(promoCode: String)
    abstract fun onCancelled()
    abstract fun onInfoClicked()
    abstract fun onPromoCodeExpanded()
    abstract fun onContinue()
    abstract fun onAutoRenewToggled(autoRenew: Boolean)
    abstract fun onParkNowClicked()
    abstract fun onPromoCodeReset()
    abstract fun onReservationCleared()
    abstract fun onBoletoSelected()
    abstract fun onBookInAdvance()
    abstract fun onReservationTypeChanged()
    abstract fun onReservationReset()
    abstract fun onRefresh()
    abstract fun onChangePaymentMethod()
    abstract fun onEditParkingTime()
    abstract fun onCloseDialog()
    abstract fun onUriOpened(uri: Uri)
    abstract fun onClose()
    abstract fun onConfirm()
    abstract fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
    abstract fun onRefreshPark()
    abstract fun onPrepaidCardSelected()
    abstract fun onParkNowSelected()
    abstract fun onLatePayClicked()
    /**
     * Both 3-D Secure values arrive as Int, so an implementation receives numbers rather than
     * strings.
     */
    abstract fun onThreeDsData(pares: Int, md: Int)
    abstract fun onParcelReady()
    /**
     * Google Pay's PaymentData is imported under the alias GooglePayData, so this is the Google
     * wallet type, not a domain payment class.
     */
    abstract fun onPaymentDataReceived(paymentData: GooglePayData)
    abstract fun onDone()
    abstract fun onCarParkClicked()
    abstract fun onEventSelected()
    abstract fun onVehiclesChanged(vehicles: List<Vehicle>)
    abstract fun onSkipFlow()
    abstract fun onRetryAction()
    abstract fun onRetryPaymentClicked()
    abstract fun navigateToPayment()
    abstract fun onVehiclesLoaded()
    abstract fun onWaitingListSelected()
    abstract fun onDialogResult(result: Int)
    abstract fun onTermsShown(terms: String?)
    abstract fun onPromoCodeSubmitted(promoCode: String)
    abstract fun onSeasonTicketSelected()
    /**
     * Either argument may be null, and implementations must handle a missing coupon code or
     * licence plate.
     */
    abstract fun updateDeliveryInfo(couponCode: String?, licensePlate: String?)
    abstract fun onRefreshTotal()
    abstract fun onReservationUpdated()
    abstract fun onAddVehicle()
    
    companion object {
        // The name is taken from BasePresenter's own class reference rather than the runtime
        // class, so every subclass shares the value "BasePresenter".
        val TAG: String = BasePresenter::class.java.simpleName
    }
}
