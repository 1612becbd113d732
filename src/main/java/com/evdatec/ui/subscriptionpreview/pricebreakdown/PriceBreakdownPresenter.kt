/*
 * Fills the subscription price-breakdown screen from two sources. The car park, payment method
 * name and invoices arrive through setInputs and are rendered by start. The account and the shared
 * reservation are read by resume for the vehicle and payment rows. Defaults picked for a vehicle
 * or payment method are written into the reservation held by ReservationManager. Invoices are
 * shown as per-tax lines when the model reports Canada, otherwise with one summed tax line.
 */
package com.evdatec.ui.subscriptionpreview.pricebreakdown

import app.account2.AccountManager
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ReservationManager
import com.evdatec.model.reservation.Reservation
import com.evdatec.model.subscription.InvoiceViewData
import com.evdatec.model.subscription.SubscriptionCarPark
import app.realm.model.Vehicle

class PriceBreakdownPresenter(
    view: SubscriptionPriceBreakdownView,
    model: SubscriptionPriceBreakdownModel,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager
) : SubscriptionPriceBreakdownPresenter(view, model) {

    /**
     * These stay null until setInputs runs, and a null car park leaves the location text unset.
     */
    private var subscriptionCarPark: SubscriptionCarPark? = null
    private var paymentMethodName: String? = null
    private var invoices: List<InvoiceViewData>? = null

    /**
     * Starts as an empty list until setInputs runs, which may replace it with null; showInvoices
     * treats both as a zero total with no price lines.
     */
    init {
        invoices = listOf()
    }

    /**
     * Used when the reservation has no vehicles yet: the account's first vehicle becomes the
     * reservation's vehicle list and is also displayed.
     */
    private fun loadDefaultVehicle() {
        val vehicles = arrayListOf(accountManager.vehicles.toTypedArray()[0])

        reservation.setParkingVehicleList(vehicles)
        showVehicles(vehicles)
    }

    /**
     * A name passed in through setInputs wins; only without one is the account's first payment
     * method chosen and stored in the reservation.
     */
    private fun loadPaymentMethod() {
        if (accountManager.hasPaymentMethods()) {
            val paymentMethodName = this.paymentMethodName
            if (paymentMethodName != null) {
                showPaymentMethodText(paymentMethodName)
            } else {
                selectDefaultPaymentMethod()
            }
        } else {
            view?.showAddCreditCardMessage()
        }
    }

    private fun showParkingName(carPark: SubscriptionCarPark?) {
        if (carPark != null) {
            view?.showLocation(carPark.name)
        }
    }

    private fun showTaxedBreakdown(invoices: List<InvoiceViewData>) {
        var total = 0.0
        view?.let {
            val prices: ArrayList<Pair<String, Double>> = invoices.map {
                total += (it.taxAmount + it.amountWithoutTax)
                Pair(it.chargeName, it.amountWithoutTax)
            }.toCollection(ArrayList())

            it.showTaxes(prices, model.calculateTaxes(invoices))
        }

        view?.showTotal(total)
    }

    private fun showLegacyBreakdown(invoices: List<InvoiceViewData>) {
        var taxValue = 0.0
        var total = 0.0

        view?.let {
            // Builds the same lines and total as the taxed path, and also sums every taxAmount
            // into a single figure for the view.
            val prices = invoices.map {
                taxValue += it.taxAmount

                total += (it.taxAmount + it.amountWithoutTax)
                Pair(it.chargeName, it.amountWithoutTax)
            }.toCollection(ArrayList())

            it.showPrices(prices, taxValue)
        }

        view?.showTotal(total)
    }

    private fun showInvoices(invoices: List<InvoiceViewData>?) {
        var total = 0.0

        if (invoices == null || invoices.isEmpty()) {
            view?.showTotal(total)
        } else if (model.isCanada()) {
            // Canada: taxes are listed by type
            showTaxedBreakdown(invoices)
        } else {
            // Elsewhere: a single line with the summed taxes
            showLegacyBreakdown(invoices)
        }
    }

    private fun loadVehicles() {
        // Branches are checked in order, so a prepaid card hides the vehicle section even when the
        // account has vehicles.
        when {
            reservation.parkingType == ReservationType.PREPAID_CARD -> {
                view?.hideVehicleSection()
            }
            accountManager.hasVehicles() -> {
                val vehicles = reservation.parkingVehicles
                if (vehicles.isNullOrEmpty()) {
                    loadDefaultVehicle()
                } else {
                    showVehicles(vehicles)
                }
            }
            else -> {
                view?.showAddVehicleMessage()
            }
        }
    }

    private fun showPaymentMethodText(paymentMethodName: String) {
        view?.let {
            it.showCreditCard()
            it.showPaymentMethod(paymentMethodName)
        }
    }

    private fun showVehicles(vehicles: List<Vehicle>) {
        view?.showVehicleSection()
        view?.showVehicle(vehicles.joinToString(", ") { it.licensePlate })
    }

    private fun selectDefaultPaymentMethod() {
        val paymentMethod = accountManager.paymentMethods.toTypedArray()[0]

        reservation.parkingPaymentMethod = paymentMethod
        showPaymentMethodText(paymentMethod.paymentNameShort)
    }

    /**
     * Fetched from the manager on every access, so writes here go to whichever reservation it
     * currently holds.
     */
    private val reservation: Reservation
        get() = reservationManager.reservation

    override fun resume() {
        if (accountManager.isLoggedIn()) {
            loadVehicles()
            loadPaymentMethod()
        } else {
            view?.showAddCreditCardMessage()
            view?.showAddVehicleMessage()
        }
    }

    override fun start() {
        showParkingName(subscriptionCarPark)
        showInvoices(invoices)
    }

    override fun onClose() {
        view?.close()
    }

    override fun setInputs(carPark: SubscriptionCarPark?, paymentMethod: String?, invoices: List<InvoiceViewData>?) {
        subscriptionCarPark = carPark
        paymentMethodName = paymentMethod
        this.invoices = invoices
    }

    /**
     * Only forwards the size to the reservation; the presenter keeps no copy.
     */
    override fun setThreeDsFieldValues(height: Int, width: Int) {
        reservation.setIngenico3DSFieldValues(
            height,
            width
        )
    }

}
