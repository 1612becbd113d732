/*
 * Declares the presenter contract for the purchase-details screen. The activity reports clicks,
 * slider moves, dialog outcomes, Google Pay data, 3DS success URIs and the measured layout size
 * through these abstract callbacks.
 */
package com.evdatec.ui.priceBreakdown

import android.net.Uri
import app.mvp.BasePresenter
import com.google.android.gms.wallet.PaymentData

abstract class BasePriceBreakdownPresenter(
    view: PriceBreakdownNavigator,
    model: PriceBreakdownPresenter
) : BasePresenter<PriceBreakdownNavigator, PriceBreakdownPresenter>(view, model) {
    abstract fun onThreeDSuccess(uri: Uri)
    abstract fun onCloseClicked()
    abstract fun onPaymentDataReceived(paymentData: PaymentData)
    abstract fun onActivityFailed(requestCode: Int)
    abstract fun onPayClicked()
    abstract fun onLoginClicked()
    abstract fun onSliderMoved()
    abstract fun onDialogResult(result: Boolean)
    abstract fun onDialogCancelled()
    abstract fun onLayoutMeasured(contentHeightInDp: Int, width: Int)

    companion object {
        // Passed by the activity's initPresenter together with the activity's own tag.
        val TAG: String = BasePriceBreakdownPresenter::class.java.simpleName
    }
}
