/*
 * Holds the reservation-extension logic behind the presenter. It loads a reservation by id from
 * PelraZo storage and shows its formatted start and end. For each chosen end time it requests
 * rates after a 500 ms delay, keeps the first display rate and reports a price summary. It then
 * submits an amendment through the payment transaction. Two fields carry state between these
 * steps: currentResponse, set by the load callback, and displayRate, set by parseRates.
 * buildAmendRequest reads both, so an amendment sent before any rate is parsed has null date
 * fields. Every outcome reaches the view cast to ActivitiesExtendListener.
 */
package com.evdatec.ui.activitiespage.extend

import android.os.Handler
import app.account2.AccountManager
import app.analytics.Analytics
import app.logging.Logger
import app.network.ErrorListener
import app.pelrazo.PelraZo
import storage.ResponseCallback
import app.realm.model.ReservationItem
import app.reservation.mapping.ReservationDataMapper2
import app.util.CustomerFlowType
import app.util2.DateUtils
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.AmendTransactionInfoRequest
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.response.AmendCartReservationResponse
import com.evdatec.data.dto.api.reservation.response.GetMultipleRatesResponse
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.model.mapper.ResponseJsonMapper
import data.reservation.api.ReservationService
import payment2.PaymentTransaction
import org.threeten.bp.ZonedDateTime as DateTime
import java.math.BigDecimal
import java.util.Locale

class ExtendParkingModel(
    private val realmStorage: PelraZo,
    private val reservationsApi: ReservationService,
    private val paymentTransaction: PaymentTransaction,
    private val accountManager: AccountManager,
    private val timeFormatPattern: String,
    private val locale: Locale,
    private val handler: Handler,
    private val analytics: Analytics
) : ActivitiesExtendPresenter() {

    /**
     * Set by a successful load and cleared on a load error. requestRates, showRate and loadData do
     * nothing while it is null.
     */
    private var currentResponse: ReservationItem? = null
    /**
     * Mapped from the first display rate of the latest rate response. It supplies the four date
     * fields of the amend request.
     */
    private var displayRate: DisplayRateDomainModel? = null

    override fun setPaymentMethod(endDateTime: DateTime) {
        // Removes every pending callback on this handler, so an earlier request is dropped. For
        // example, picks at 0, 200 and 600 ms leave only the 600 ms one, which fires at 1100 ms.
        // clearSession runs on every pick, before the delay.
        handler.removeCallbacksAndMessages(null)
        reservationsApi.clearSession()
        // Debounce: only the last selected end time within 500 ms triggers a rate request
        handler.postDelayed({ requestRates(endDateTime) }, 500)
    }

    override fun onTextEntered(reservationId: String?) {
        realmStorage.getReservation(
            reservationId,
            responseCallback
        )
    }

    /**
     * On success it stores the item and shows its dates. On error it logs the message, clears the
     * item and reports onAmendSuccess.
     */
    private val responseCallback = object : ResponseCallback<ReservationItem> {

        override fun onSuccess(response: ReservationItem) {
            currentResponse = response
            showDates(response)
        }

        override fun onError(errorMessage: String) {
            Logger.logVerbose(errorMessage)
            currentResponse = null
            (view as ActivitiesExtendListener).onAmendSuccess()
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any queued rate request so it cannot run after the model is cleared.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSubmit() {
        analytics.trackEvent(
            "activity_extension_payment",
            accountManager.isLoggedIn()
        )
    }

    override fun loadData() {
        // With no loaded reservation, no amendment is sent and the view gets no callback.
        val response = currentResponse ?: return
        paymentTransaction.amendTransaction(
            buildAmendRequest(response),
            object : ErrorListener {
                override fun onNetworkError() {
                    (view as ActivitiesExtendListener).onItemSelected(R.string.timeout_exception)
                }

                override fun onFailure() {
                    (view as ActivitiesExtendListener).onItemSelected(R.string.server_exception)
                }

                override fun onApiError(apiException: ApiException) {
                    (view as ActivitiesExtendListener).onRequestFailed(apiException)
                }

                override fun onResponse(response: JsonElement) {
                    val amendTransactionResponse = ResponseJsonMapper.responseToObject(
                        response,
                        AmendCartReservationResponse::class.java
                    )

                    // Only a result code of exactly 200 counts as success. A null or any other
                    // code shows the queue_transaction_exception message.
                    if (amendTransactionResponse.resultCode != null &&
                        amendTransactionResponse.resultCode == 200
                    ) {
                        (view as ActivitiesExtendListener).onLoading()
                    } else {
                        (view as ActivitiesExtendListener).onItemSelected(R.string.queue_transaction_exception)
                    }
                }
            }
        )
    }

    /**
     * The reservation, location and rate ids come from the loaded item, the dates from
     * displayRate, and the customer flow type is fixed to PNW.
     */
    private fun buildAmendRequest(
        response: ReservationItem
    ): AmendTransactionInfoRequest {
        val request = AmendTransactionInfoRequest()
        with(request) {
            reservationId = response.reservationId
            locationId = response.locationId
            rateId = response.rateId
            fromDate = displayRate?.fromDateISO
            toDate = displayRate?.toDateISO
            actualFromDate = displayRate?.actualFromDateISO
            actualToDate = displayRate?.actualToDateISO
            vehicleId = response.firstVehicle()
                .vehicleId
                .toLong()
            customerFlowType = CustomerFlowType.PNW.value
        }

        return request
    }

    private fun requestRates(endDateTime: DateTime) {
        currentResponse?.let {
            // Only one criterion is sent, built from the current reservation and the chosen end
            // time, and wrapped into a list.
            val requests = arrayOf(buildRateCriteria(endDateTime, it))
            reservationsApi.getMultipleRates(
                requests.toList(),
                RateCallback(this)
            )
        }
    }

    /**
     * The period runs from the reservation's original start to the chosen end, formatted with its
     * offset. It keeps the same location and rate, and is marked as an extension. A token is
     * attached only for a logged-in account.
     */
    private fun buildRateCriteria(
        dateTime: DateTime,
        extendedTicket: ReservationItem
    ): RateCriteriaRequest {
        val customerType = CustomerFlowType.PNW.value
        return RateCriteriaRequest(
            extendedTicket.startDateISO,
            DateUtils.formatWithOffset(dateTime),
            extendedTicket.locationId,
            extendedTicket.rateId,
            "price",
            isExtend = true,
            customerFlowType = customerType,
            iSOLanguageCode = accountManager.getIsoLangCode()
        ).also { request ->
            if (accountManager.isLoggedIn()) {
                request.token = accountManager.token
            }
        }
    }

    /**
     * Holds the model so that it can reach its view and pass successful responses to parseRates.
     * Network and general failures become the timeout and server string resources.
     */
    private class RateCallback(private val model: ExtendParkingModel) : ErrorListener {

        override fun onNetworkError() {
            (model.view as ActivitiesExtendListener).onCountChanged(R.string.timeout_exception)
        }

        override fun onFailure() {
            (model.view as ActivitiesExtendListener).onCountChanged(R.string.server_exception)
        }

        override fun onApiError(apiException: ApiException) {
            (model.view as ActivitiesExtendListener).onError(apiException)
        }

        override fun onResponse(response: JsonElement) {
            model.parseRates(response)
        }

    }

    private fun showDates(item: ReservationItem) {
        val start = DateUtils.formatIsoDate(
            item.startDateISO,
            timeFormatPattern,
            locale
        )

        val end = DateUtils.formatIsoDate(
            item.endDateISO,
            timeFormatPattern,
            locale
        )

        (view as ActivitiesExtendListener).onPolicyLoaded(
            item,
            start,
            end
        )
    }

    /**
     * An empty list, or a first entry with no display rates, reports onAmendSuccess and leaves
     * displayRate unchanged. Otherwise the first display rate of the first entry is stored. The
     * price is shown only when its amount is non-null.
     */
    private fun parseRates(json: JsonElement) {
        val rates: List<GetMultipleRatesResponse> =
            ResponseJsonMapper.responseToObject(
                json,
                RatesTypeToken().type
            )

        val extendView = view as ActivitiesExtendListener
        if (rates.isEmpty()) {
            extendView.onAmendSuccess()
            return
        }

        val firstRate = rates.first()

        if (firstRate.displayRateList.isEmpty()) {
            extendView.onAmendSuccess()
            return
        }

        val rate = firstRate.displayRateList.first()

        displayRate = ReservationDataMapper2.displayRateMapper.map(
            rate
        )

        val amount = rate.amount
        if (amount != null) {
            showRate(amount)
        }
    }

    /**
     * The current price is built as a BigDecimal from the reservation's amount. It is passed with
     * the new rate amount and the reservation's currency code.
     */
    private fun showRate(rateAmount: BigDecimal) {
        currentResponse?.let {
            val extendView = view as ActivitiesExtendListener
            extendView.showPriceSummary(
                BigDecimal(it.amount),
                rateAmount,
                it.currencyCode
            )
        }
    }

    /**
     * The subclass keeps the generic list type at runtime so that Gson can map the JSON to a list
     * of responses.
     */
    private class RatesTypeToken : TypeToken<List<GetMultipleRatesResponse>>()

}
