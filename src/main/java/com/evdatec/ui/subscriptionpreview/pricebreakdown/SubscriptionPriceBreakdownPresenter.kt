/*
 * Declares the presenter contract the activity talks to. On top of the base presenter lifecycle,
 * it takes the screen's inputs, closes the screen and receives the measured content size.
 */
package com.evdatec.ui.subscriptionpreview.pricebreakdown

import com.evdatec.model.subscription.InvoiceViewData
import com.evdatec.model.subscription.SubscriptionCarPark
import app.mvp.BasePresenter

abstract class SubscriptionPriceBreakdownPresenter(
    view: SubscriptionPriceBreakdownView,
    model: SubscriptionPriceBreakdownModel
) : BasePresenter<SubscriptionPriceBreakdownView?, SubscriptionPriceBreakdownModel>(view, model) {

    companion object {
        @JvmStatic val TAG: String = SubscriptionPriceBreakdownPresenter::class.java.simpleName
    }

    abstract fun onClose()
    abstract fun setInputs(
        carPark: SubscriptionCarPark?,
        paymentMethod: String?,
        invoices: List<InvoiceViewData>?
    )

    /**
     * Height and width arrive already converted by the activity from the content layout's pixel
     * size after its first layout.
     */
    abstract fun setThreeDsFieldValues(height: Int, width: Int)
}
