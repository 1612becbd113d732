/*
 * Drives the subscription preview screen. It reads and updates the vehicles of the reservation
 * held by the reservation manager, takes payment and address data from the account manager, and
 * calls the portal and subscriptions APIs. Most network-backed handlers launch a coroutine on the
 * Default dispatcher, await a ServiceResult and map its GenericError, Empty or Success case to one
 * call on the presenter, cast to SubscriptionPreviewView. The reservation is the shared state:
 * vehicle handlers change its parking vehicle list, then onConfirmClicked redraws the price
 * breakdown from it. The configured country picks the Canadian or general preview endpoints.
 */
package com.evdatec.ui.subscriptionpreview

import app.account2.AccountManager
import app.config.AppConfig
import app.network.ErrorListener
import app.realm.model.Vehicle
import com.google.gson.JsonObject
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.apierror.SaveSubscriptionException
import com.evdatec.data.dto.api.portalservice.response.SubscriptionPreviewResponse
import com.evdatec.data.dto.api.subscriptions.request.SaveSubscriptionRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPreviewRequest
import com.evdatec.data.services.old.base.ServiceResult
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.location.Country
import com.evdatec.manager.ReservationManager
import com.evdatec.model.reservation.Reservation
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.SubscriptionsApi
import subscription.PortalApi
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Gets every collaborator through the constructor and keeps no state of its own besides the date
 * formatter, so each read goes back to the managers or config.
 */
class SubscriptionPreviewModel(
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager,
    private val portalApi: PortalApi,
    private val subscriptionsService: SubscriptionsApi,
    private val appConfig: AppConfig
) : SubscriptionPreviewViewModel() {
    /**
     * Month first, then two-digit day and four-digit year; used only for the date sent to the
     * Canadian dated preview.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    private fun getReservation(): Reservation {
        return reservationManager.getReservation()
    }

    /**
     * Falls back in three steps: the reservation's method if it is a CreditCard, then the account
     * default if it is a CreditCard, then the first stored method of any type. It returns null
     * when the account has none.
     */
    private fun getPaymentMethod(): PaymentMethod? {
        val reservationPayment = getReservation().parkingPaymentMethod
        var method: PaymentMethod? = reservationPayment as? CreditCard
        if (method == null) {
            method = accountManager.getDefaultPaymentMethod() as? CreditCard
                ?: accountManager.getPaymentMethods().firstOrNull()
        }
        return method
    }

    /**
     * True when the address feature is disabled in config, or when it is enabled and the account
     * already holds a delivery address. It is false only for enabled config with no stored
     * address.
     */
    private fun isDeliveryAddressRequired(): Boolean {
        val hasPaymentMethod = appConfig.getAddressConfig().isEnabled()
        return !hasPaymentMethod || accountManager.hasDeliveryAddress()
    }

    private fun isCanadaCountry(): Boolean {
        return appConfig.country == Country.CANADA
    }

    /**
     * Same rule as the delivery check, applied to the shipping address.
     */
    private fun isShippingAddressRequired(): Boolean {
        val hasShippingAddresses = appConfig.getAddressConfig().isEnabled()
        return !hasShippingAddresses || accountManager.hasShippingAddress()
    }

    /**
     * Chooses the endpoint by configured country; the result is returned untyped and each caller
     * casts the Success value itself.
     */
    private suspend fun requestPreview(request: SubscriptionPreviewRequest): ServiceResult<*> {
        return if (isCanadaCountry()) {
            portalApi.getCanadianSubscriptionPreview(request)
        } else {
            portalApi.getSubscriptionPreview(request)
        }
    }

    /**
     * Only the Canadian endpoint receives selectedMonth; other countries use the plain preview and
     * the date is dropped.
     */
    private suspend fun requestPreviewForLocation(
        request: SubscriptionPreviewRequest,
        selectedMonth: String
    ): ServiceResult<*> {
        return if (isCanadaCountry()) {
            portalApi.getCanadianSubscriptionPreviewForDate(request, selectedMonth)
        } else {
            portalApi.getSubscriptionPreview(request)
        }
    }

    /**
     * Matches the id against each vehicle's id as text or against its state, and takes the first
     * hit.
     */
    override fun onPlanSelected(vehicleId: String) {
        val vehicle = accountManager.getVehicles().firstOrNull {
            it.readVehicleId().toString() == vehicleId || it.readState() == vehicleId
        }
        // With no match the reservation is left as it is, but the price breakdown is still shown.
        if (vehicle != null) {
            val reservation = getReservation()
            // Builds a copy of the current list with the match appended and stores it; nothing
            // checks whether that vehicle is already listed.
            reservation.setParkingVehicleList(getReservation().parkingVehicles.toMutableList().apply {
                add(vehicle)
            })
        }
        onConfirmClicked()
    }

    override fun onAddressSaved(subscriptionId: String, cancelEffectiveDate: String, terminationDate: String) {
        // Each call starts a new scope on the Default dispatcher. The client calls the listener
        // methods on the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            // The "SpecificDate" type goes with the two dates passed in; results come back through
            // the listener instead of a ServiceResult.
            subscriptionsService.cancelSubscription(subscriptionId, cancelEffectiveDate, terminationDate, "SpecificDate",
                object : ErrorListener {
                    override fun onApiError(apiException: ApiException) {
                        // A server display message is forwarded to the view; without one the error
                        // is treated as a general failure and the preview error is shown.
                        apiException.error?.displayError?.let {
                            (presenter as SubscriptionPreviewView).onCancelSubscriptionFailed(it)
                        } ?: onFailure()
                    }

                    override fun onResponse(response: JsonObject) {
                        (presenter as SubscriptionPreviewView).showSaveSuccess()
                    }

                    override fun onFailure() {
                        (presenter as SubscriptionPreviewView).showPreviewError()
                    }

                    override fun onNetworkError() {
                        (presenter as SubscriptionPreviewView).showPreviewError()
                    }
                }
            )
        }
    }

    /**
     * Shows only the license plates of the reservation's current vehicles, so callers must update
     * the reservation first.
     */
    override fun onConfirmClicked() {
        (presenter as SubscriptionPreviewView).showPriceBreakdown(getReservation().parkingVehicles.map { it.readLicensePlate() })
    }

    /**
     * When the address check passes, the stored delivery address is shown; otherwise a blank
     * address is shown for the user to fill.
     */
    override fun onEditClicked() {
        if (isDeliveryAddressRequired()) {
            (presenter as SubscriptionPreviewView).showBillingAddress(accountManager.getDeliveryAddress())
        } else {
            (presenter as SubscriptionPreviewView).showBillingAddress(Address.createEmptyAddress())
        }
    }

    /**
     * Sends the location together with the app locale derived from the device default; a
     * GenericError reuses the voucher error display.
     */
    override fun onVoucherEntered(locationId: String) {
        CoroutineScope(Dispatchers.Default).launch {
            val ln = appConfig.getLocale(Locale.getDefault()).toString()
            val result = portalApi.getShippingOptions(locationId, ln)
            when (result) {
                is ServiceResult.GenericError -> {
                    val error = result.error
                    (presenter as SubscriptionPreviewView).showVoucherError(error?.getDisplayError())
                }

                is ServiceResult.Empty -> {
                    (presenter as SubscriptionPreviewView).showPreviewError()
                }

                is ServiceResult.Success -> {
                    (presenter as SubscriptionPreviewView).showShippingInfo(result.value)
                }
            }
        }
    }

    override fun onTermsClicked() {
        if (isShippingAddressRequired()) {
            (presenter as SubscriptionPreviewView).showShippingAddress(accountManager.getShippingAddress())
        } else {
            (presenter as SubscriptionPreviewView).showShippingAddress(Address.createEmptyAddress())
        }
    }

    override fun getSelectedVehicles(): List<Vehicle> {
        return getReservation().parkingVehicles
    }

    /**
     * With stored methods, the summary lists them all and marks the one getPaymentMethod picks;
     * with none, only the loading state is shown.
     */
    override fun onCancelClicked() {
        if (accountManager.hasPaymentMethods()) {
            val paymentMethods = accountManager.getPaymentMethods()
            val current = getPaymentMethod()
            (presenter as SubscriptionPreviewView).showPaymentSummary(paymentMethods, current)
        } else {
            (presenter as SubscriptionPreviewView).showPreviewLoading()
        }
    }

    override fun requestPreview(request: SubscriptionPreviewRequest, startDate: ZonedDateTime) {
        CoroutineScope(Dispatchers.Default).launch {
            // On the first day of the month the preview is requested with the previous day's date
            val result = if (startDate.dayOfMonth != 1) {
                requestPreview(request)
            } else {
                // Example: a start date on the 1st of a month becomes the previous month's last
                // day, formatted by dateFormatter. Any other day uses the undated request.
                val lastDayOfPreviousMonth = startDate.minusDays(1L).format(dateFormatter)
                requestPreviewForLocation(request, lastDayOfPreviousMonth)
            }
            when (result) {
                is ServiceResult.GenericError -> {
                    val error = result.error
                    (presenter as SubscriptionPreviewView).showVoucherError(error?.getDisplayError())
                }

                is ServiceResult.Empty -> {
                    (presenter as SubscriptionPreviewView).showPreviewError()
                }

                is ServiceResult.Success -> {
                    // The Success value is cast to SubscriptionPreviewResponse, and a null invoice
                    // list is shown as an empty one.
                    val response = result.value as SubscriptionPreviewResponse
                    (presenter as SubscriptionPreviewView).showTermsList(response.invoices.orEmpty())
                }
            }
        }
    }

    override fun onBackPressed() {
        (presenter as SubscriptionPreviewView).showSummary(getReservation().parkingVehicles, accountManager.getVehicles())
    }

    /**
     * Same flow as onVoucherEntered, but it fetches delivery addresses for the location and hands
     * the Success value to showVehicles.
     */
    override fun onPaymentSelected(locationId: String) {
        CoroutineScope(Dispatchers.Default).launch {
            val ln = appConfig.getLocale(Locale.getDefault()).toString()
            val result = portalApi.getDeliveryAddresses(locationId, ln)
            when (result) {
                is ServiceResult.GenericError -> {
                    val error = result.error
                    (presenter as SubscriptionPreviewView).showVoucherError(error?.getDisplayError())
                }

                is ServiceResult.Empty -> {
                    (presenter as SubscriptionPreviewView).showPreviewError()
                }

                is ServiceResult.Success -> {
                    (presenter as SubscriptionPreviewView).showVehicles(result.value)
                }
            }
        }
    }

    /**
     * The optional shipping charge id and quantity go straight to the service; on success the view
     * opens the cancel dialog.
     */
    override fun saveSubscription(
        request: SaveSubscriptionRequest,
        shipChargeId: String?,
        shipQuantity: Int?
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val result = subscriptionsService.saveSubscription(request, shipChargeId, shipQuantity)
            when (result) {
                is ServiceResult.GenericError -> {
                    // A non-null error gives the view its display message and id; a null error
                    // falls back to the generic preview error.
                    val error = result.error as SaveSubscriptionException?
                    if (error != null) {
                        (presenter as SubscriptionPreviewView).onSaveSubscriptionFailed(error.getDisplayError(), error.id)
                    } else {
                        (presenter as SubscriptionPreviewView).showPreviewError()
                    }
                }

                is ServiceResult.Empty -> {
                    (presenter as SubscriptionPreviewView).showPreviewError()
                }

                is ServiceResult.Success -> {
                    (presenter as SubscriptionPreviewView).showCancelDialog()
                }
            }
        }
    }

    /**
     * Replaces the reservation's vehicle list outright, unlike onPlanSelected, which appends, and
     * then redraws the breakdown.
     */
    override fun onVehiclesSelected(items: List<Vehicle>) {
        getReservation().setParkingVehicleList(items)
        onConfirmClicked()
    }

    companion object
}
