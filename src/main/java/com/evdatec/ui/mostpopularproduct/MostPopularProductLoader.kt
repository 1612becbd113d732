/*
 * Fetches the most popular parking products for the current reservation and reports the outcome to
 * the presenter through MostPopularProductView callbacks. loadProducts sends one criterion built
 * from the reservation's location, the current minute in the reservation's time zone and the PNW
 * flow type, plus the account's language code. Responses are mapped to display models carrying the
 * response's currency. Failures, network errors and API errors are routed to the empty state,
 * error message or loading callbacks.
 */
package com.evdatec.ui.mostpopularproduct

import app.account2.AccountManager
import data.reservation.api.ReservationService
import com.google.gson.JsonObject
import com.evdatec.core.extensions.toIsoDateTime
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.GetMostPopularProductsRequest
import com.evdatec.data.dto.api.reservation.request.MostPopularProductCriteria
import com.evdatec.data.dto.api.reservation.response.GetMostPopularProductsResponse
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.ui.reservation.duration.ReservationTimeZoneResolver
import app.util.CustomerFlowType
import errors.ApiErrorMapper
import app.reservation.mapping.ReservationDataMapper2
import app.network.ErrorListener
import app.util2.CurrencyFormatter
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class MostPopularProductLoader(
    private val reservationApi: ReservationService,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager
) : MostPopularProductPresenter() {

    /**
     * Throws if the reservation has no parking location, since locationId is read with !!. Every
     * callback casts view to MostPopularProductView, so the attached view must implement it.
     */
    override fun loadProducts() {
        reservationApi.getMostPopularProducts(
            GetMostPopularProductsRequest(
                listOf(
                    MostPopularProductCriteria(
                        reservationManager.reservation.parkingLocation!!.locationId,
                        getRequestedEndTime().toIsoDateTime(),
                        CustomerFlowType.PNW.value
                    )
                ),
                langCode = accountManager.getLanguageCode()
            ), object : ErrorListener {
                override fun onApiError(error: ApiException) {
                    this@MostPopularProductLoader.onApiError(error)
                }

                override fun onFailure() {
                    (view as MostPopularProductView).showEmptyState()
                }

                override fun onNetworkError() {
                    (view as MostPopularProductView).showErrorMessage(ApiErrorMapper.message("no_network_connection"))
                }

                override fun onResponse(jsonObject: JsonObject) {
                    val response = ResponseJsonMapper.responseTakeFirstToObject(
                        jsonObject,
                        GetMostPopularProductsResponse::class.java
                    ) as GetMostPopularProductsResponse
                    // A missing list is treated as empty, which the presenter shows with a
                    // disabled pay button.
                    val productList = response.mostPopularProductList ?: emptyList()
                    val currency = CurrencyFormatter.parseCurrencyCode(response.currencyCode)
                    (view as MostPopularProductView).showProducts(productList.map {
                        val mapper = ReservationDataMapper2.displayRateMapper
                        // The response carries one currency code for the whole list, so it is set
                        // on each item before that item is mapped.
                        it.currency = currency
                        mapper.map(it)
                    })
                }
            })
    }

    /**
     * Takes now in the reservation's zone, cut to whole minutes: 14:37:52 becomes 14:37:00, with
     * the zone offset kept.
     */
    private fun getRequestedEndTime(): ZonedDateTime {
        val reservationTimeZoneId = ReservationTimeZoneResolver.INSTANCE
            .getTimeZoneIdOf(reservationManager.reservation)
        return ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(reservationTimeZoneId))
            .truncatedTo(ChronoUnit.MINUTES)
    }

    /**
     * A blank mapped message gives the empty state. Code "104" takes the showLoading path, which
     * the presenter turns into park now. Any other code shows the mapped message.
     */
    private fun onApiError(error: ApiException) {
        val errorMessage = ApiErrorMapper.mapError(error)
        if (errorMessage.isNullOrBlank()) {
            (view as MostPopularProductView).showEmptyState()
        } else {
            if (error.error?.code == "104") {
                (view as MostPopularProductView).showLoading()
            } else {
                (view as MostPopularProductView).showErrorMessage(errorMessage)
            }
        }
    }

    companion object
}
