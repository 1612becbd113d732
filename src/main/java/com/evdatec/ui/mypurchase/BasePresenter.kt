package com.evdatec.ui.mypurchase

import android.net.Uri
import com.evdatec.domain.model.account.PaymentMethod
import mvp.Presenter
import wallet.GooglePayData

/**
 * Presenter for the purchase screen. Every screen event is abstract, so each concrete presenter
 * must handle all of them, even as a no-op.
 */
abstract class BasePresenter(
    view: com.evdatec.ui.mypurchase.MyPurchaseScreen,
    model: com.evdatec.ui.mypurchase.PurchaseModel
) : Presenter<com.evdatec.ui.mypurchase.MyPurchaseScreen, com.evdatec.ui.mypurchase.PurchaseModel>(view, model) {
    
    abstract fun onInit()
    abstract fun onBackClick()
    abstract fun onHelpClick()
    abstract fun onDurationClick()
    abstract fun onProductClick()
    abstract fun onServiceClick()
    abstract fun onDatePickerClick()
    abstract fun onCreditCardClick()
    abstract fun onTermsClick()
    abstract fun onVoucherClick()
    abstract fun onPromoClick()
    abstract fun onVoucherEntered(voucher: String)
    abstract fun onPromoCodeEntered(promoCode: String)
    abstract fun onPeriodChanged(start: Int, end: Int)
    abstract fun onPayClick()
    abstract fun onRetryClick()
    abstract fun onChangeVehicle()
    abstract fun onPaymentResult(paymentData: GooglePayData)
    abstract fun onPriceBreakdownClick()
    abstract fun onTabSelected(position: Int)
    abstract fun onReceiptClick()
    abstract fun onRedirect(uri: Uri)
    abstract fun onRefunded()
    abstract fun onCancelled()
    abstract fun onServiceAdded()
    abstract fun onPaymentFailed()
    abstract fun onAutoRenewSet()
    abstract fun onAutoRenewYes()
    abstract fun onAutoRenewNo()
    abstract fun onLogin()
    abstract fun onDismiss()
    abstract fun onTimerExpired()
    abstract fun onSubmitClick()
    abstract fun onCancelClick()
    /**
     * The price may be null, so implementations must not assume it is present.
     */
    abstract fun onPaymentRequested(receiptId: String, price: String?)
    abstract fun onPaymentOptions(accounts: List<*>)
    abstract fun onInfoClick()
    abstract fun onReceiptShown()
    abstract fun onPromoOpened()
    abstract fun onChangeDuration()
    abstract fun onPurchaseSuccess()
    abstract fun onExtendClick()
    abstract fun onCancelReservation()
    abstract fun onChangeCard()
    abstract fun onRedirectHandled()
    abstract fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
    abstract fun onTutorialDismiss()
    abstract fun onSubmitEnabled(enabled: Boolean)
    
    companion object {
        // Subclasses share this companion value, so their log tags all read "BasePresenter" rather
        // than their own class name.
        val TAG: String = BasePresenter::class.java.simpleName
    }
}
