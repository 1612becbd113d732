package com.evdatec.ui.subscriptionpreview.pricebreakdown

import app.mvp.View2

/**
 * The subscription's price breakdown: where, with which vehicle and payment method, the prices,
 * taxes and total.
 */
interface SubscriptionPriceBreakdownView : View2 {

    fun hideVehicleSection()

    fun showVehicleSection()

    fun showAddVehicleMessage()

    fun showVehicle(vehicleInfo: String)

    fun showAddCreditCardMessage()

    fun showCreditCard()

    fun showPaymentMethod(name: String)

    fun showLocation(location: String)

    fun showPrices(prices: ArrayList<Pair<String, Double>>, taxes: Double)

    fun showTaxes(prices: ArrayList<Pair<String, Double>>, taxes: ArrayList<Pair<String, Double>>)

    fun showTotal(total: Double)

    fun close()
}
