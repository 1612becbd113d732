/*
 * Supplies the two pieces of logic the breakdown presenter delegates to the model: a country check
 * against the app config, and per-type tax totals. calculateTaxes sums every invoice's taxation
 * items into five fixed buckets keyed by tax name.
 */
package com.evdatec.ui.subscriptionpreview.pricebreakdown

import app.account2.AccountManager
import com.evdatec.domain.model.location.Country
import com.evdatec.manager.ReservationManager
import com.evdatec.model.subscription.InvoiceViewData
import app.config.AppConfig

class PriceBreakdownModel(
    private val accountManager: AccountManager,
    private val reservationManager: ReservationManager,
    private val appConfig: AppConfig
) : SubscriptionPriceBreakdownModel() {

    override fun isCanada(): Boolean =
        appConfig.country == Country.CANADA

    /**
     * Always returns exactly five pairs in the order GST, HST, PST, QST, TransLink, zeros
     * included, and items with any other name are ignored. For example, two invoices carrying GST
     * 1.5 and 2.0 give ("GST", 3.5) and 0.0 for the rest.
     */
    override fun calculateTaxes(invoices: List<InvoiceViewData>): ArrayList<Pair<String, Double>> {
        val items = mutableListOf<Pair<String, Double>>()

        var lGST: Double = 0.0
        var lHST: Double = 0.0
        var lPST: Double = 0.0
        var lQST: Double = 0.0
        var lTDP: Double = 0.0
        invoices.forEach {
            if (it.taxationItems.isNotEmpty()) {
                it.taxationItems.forEach {
                    when (it.name) {
                        "GST" -> lGST += it.taxAmount
                        "HST" -> lHST += it.taxAmount
                        "PST" -> lPST += it.taxAmount
                        "QST" -> lQST += it.taxAmount
                        "TransLink" -> lTDP += it.taxAmount
                    }
                }
            }

        }

        items.add(Pair("GST", lGST))
        items.add(Pair("HST", lHST))
        items.add(Pair("PST", lPST))
        items.add(Pair("QST", lQST))
        items.add(Pair("TransLink", lTDP))

        return ArrayList(items)
    }
}
