package com.evdatec.ui.subscriptionpreview.pricebreakdown

import app.mvp.LifecycleHandler
import com.evdatec.model.subscription.InvoiceViewData

/**
 * Model of the price breakdown: whether the region shows taxes, and their sums.
 */
abstract class SubscriptionPriceBreakdownModel : LifecycleHandler() {

    abstract fun isCanada(): Boolean

    /**
     * The taxes of the invoices summed by name.
     */
    abstract fun calculateTaxes(invoices: List<InvoiceViewData>): ArrayList<Pair<String, Double>>
}
