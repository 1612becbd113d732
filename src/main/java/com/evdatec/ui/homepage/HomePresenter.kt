/*
 * Serves as the home screen's presenter: it starts car park searches, "park again" lookups,
 * reservation loads and location data binding, and passes each result to `view` from inside the
 * response callback. Each request goes to a `ReservationService` or a new `CarParkManager`, with
 * the account token or id taken from `AccountManager` at call time. Raw `JsonElement` responses
 * are turned into DTOs through `ResponseJsonMapper`. The only state written elsewhere is the
 * merchant id, which is stored as a promo code in `ReservationManager` before location data is
 * shown. The three track methods report analytics events tagged with whether the user is logged
 * in.
 */
package com.evdatec.ui.homepage

import app.account2.AccountManager
import app.analytics.Analytics
import data.reservation.api.ReservationService
import android.location.Location
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.GetParkAgainRequest
import com.evdatec.data.dto.api.reservation.request.LocationDataBindRequest
import com.evdatec.data.dto.api.reservation.request.ReservationInfoRequest
import com.evdatec.data.dto.api.reservation.response.LocationDataBindResponse
import com.evdatec.data.dto.api.reservation.response.ParkAgainResponse
import com.evdatec.data.dto.api.reservation.response.ReservationItemResponse
import com.evdatec.data.dto.api.reservation.response.ReservationsInfoResponse
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.location.Country
import com.evdatec.domain.model.reservation.ParkingStatus
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.LocationDataMapper
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.ui.map.manager.CarParkManager
import app.util.CustomerFlowType
import com.google.gson.reflect.TypeToken
import app.network.ErrorListener
import java.lang.reflect.Type
import java.util.Collections
import java.util.NoSuchElementException

class HomePresenter(private val accountManager: AccountManager,
                    private val reservationManager: ReservationManager,
                    private val reservationsServiceApi: ReservationService,
                    private val analytics: Analytics,
                    private val appConfigManager: ManagerProvider) : BasePresenter<HomeView>() {

    /**
     * Event names sent through `analytics.track`, each paired with the current logged-in flag.
     */
    companion object {
        const val HOME_PURCHASE_EVENT = "home_repeat_purchase"
        const val PARK_NOW_EVENT = "home_park_now"
        const val SEARCH_EVENT = "home_search"
        /**
         * CANADA_SEARCH_RADIUS (0.05) is a tenth of DEFAULT_SEARCH_RADIUS (0.5).
         */
        private const val DEFAULT_SEARCH_RADIUS = 0.5
        private const val CANADA_SEARCH_RADIUS = 0.05
    }

    /**
     * Converts the `Location` to latitude and longitude and fetches car parks within the chosen
     * radius for the current account. The country parameter goes to the `CarParkManager`
     * constructor, not to the fetch call. On failure the view is not touched, so it keeps whatever
     * it showed before.
     */
    override fun searchCarParksNearLocation(location: Location, locationSearchCountriesParameter: String) {
        // Canada uses a smaller search radius
        val radius = if (isCanadaCountry()) CANADA_SEARCH_RADIUS else DEFAULT_SEARCH_RADIUS
        // A new manager is built on every search, so no results or callbacks carry over between
        // calls.
        val carparkManager = CarParkManager(locationSearchCountriesParameter)
        carparkManager.fetchCarParks(
                null,
                LocationDataMapper.fromLocationToLatitudeLongitude.map(location),
                radius,
                accountManager.getAccountId(),
                Collections.emptyList(),
                object : CarParkManager.CarParkListCallback {
                    override fun onSuccess(carParks: List<CarPark>) {
                        view.showCarParks(carParks)
                    }

                    override fun onFailure() {
                    }
                })
    }

    /**
     * Does nothing for a logged-out user and silently ignores every error. On success only the
     * first entry counts: for a response `[{eDataLocationId: "A"}, {eDataLocationId: "B"}]` this
     * calls `openCarPark("A")`. An empty list or a null id shows nothing.
     */
    override fun loadParkAgain() {
        if (accountManager.isLoggedIn()) {
            val parkAgainRequest = GetParkAgainRequest(accountManager.getToken(), accountManager.getAccountId(), CustomerFlowType.PNW.value)
            reservationsServiceApi.parkAgain(parkAgainRequest, object : ErrorListener {
                override fun onNetworkError() {}
                override fun onFailure() {}

                override fun onApiError(apiException: ApiException) {}

                override fun onResponse(response: JsonElement) {
                    val parkAgainResponse = parseParkAgainList(response).firstOrNull()
                    val eDataLocationId = parkAgainResponse?.eDataLocationId
                    if (eDataLocationId != null) {
                        openCarPark(eDataLocationId)
                    }
                }

                // A `TypeToken` subclass keeps the `ArrayList<ParkAgainResponse>` element type at
                // runtime, which erasure would drop from a plain class literal, so Gson can build
                // the typed list.
                private fun parseParkAgainList(jsonElement: JsonElement): List<ParkAgainResponse> {
                    val wrapperListType: Type = object : TypeToken<ArrayList<ParkAgainResponse>>() {}.type
                    return ResponseJsonMapper.responseToObject(jsonElement, wrapperListType) as List<ParkAgainResponse>
                }
            })
        }
    }

    /**
     * Unlike `loadParkAgain`, every outcome updates the view while logged in. Failure and API
     * errors show the empty state, network errors show the no-reservations state, and a response
     * shows the first entry. A logged-out user still gets no view call at all.
     */
    override fun loadParkAgainWithFallback() {
        if (accountManager.isLoggedIn()) {
            val parkAgainRequest = GetParkAgainRequest(accountManager.getToken(), accountManager.getAccountId(), CustomerFlowType.PNW.value)
            reservationsServiceApi.parkAgain(parkAgainRequest, object : ErrorListener {
                override fun onFailure() {
                    view.showEmptyState()
                }

                override fun onNetworkError() {
                    view.showNoReservations()
                }

                override fun onApiError(apiException: ApiException) {
                    view.showEmptyState()
                }

                override fun onResponse(response: JsonElement) {
                    // `assignCurrencyToProducts` runs on the first entry only. When the list is
                    // empty, `?.` skips it and `showParkAgain` receives null.
                    val parkAgainResponse = parseParkAgainList(response).firstOrNull()?.apply { assignCurrencyToProducts() }
                    view.showParkAgain(parkAgainResponse)
                }

                private fun parseParkAgainList(jsonElement: JsonElement): List<ParkAgainResponse> {
                    val wrapperListType: Type = object : TypeToken<ArrayList<ParkAgainResponse>>() {}.type
                    return ResponseJsonMapper.responseToObject(jsonElement, wrapperListType) as List<ParkAgainResponse>
                }
            })
        }
    }

    /**
     * Has no login check; the request carries whatever token `AccountManager` returns. Errors are
     * ignored. On success the view gets the first reservation, or null when `reservations` is null
     * or empty.
     */
    override fun loadReservations() {
        reservationsServiceApi.getWaitingListRecords(createReservationInfoRequest(), object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
            }

            override fun onFailure() {
            }

            override fun onNetworkError() {
            }

            override fun onResponse(response: JsonElement) {
                val reservations = ResponseJsonMapper.responseToObject(response, ReservationsInfoResponse::class.java).reservations
                view.showReservation(reservations?.firstOrNull())
            }
        })
    }

    /**
     * Works like `bindCarParkAndShow` but sends the request through `bindLocationData` and ends in
     * `showLocationDetails` instead of `showLocationData`. In both, the merchant id is saved
     * before the view is updated.
     */
    override fun bindCarFark(carPark: CarPark) {
        bindLocationData(carPark, object : ErrorListener {
            override fun onFailure() {
            }

            override fun onResponse(response: JsonElement) {
                val matchingResponse: LocationDataBindResponse? = findMatchingResponse(carPark, response)
                saveMerchantId(matchingResponse)
                view.showLocationDetails(matchingResponse)
            }

            override fun onNetworkError() {
            }

            override fun onApiError(apiException: ApiException) {
            }
        })
    }

    override fun bindCarParkAndShow(carPark: CarPark) {
        // The request asks for exactly one location: an array of size one holding this car park's
        // `grsId`.
        val request = LocationDataBindRequest(
                eDataLocationIdList = Array(1) { carPark.grsId }
        )
        reservationsServiceApi.getLocationDataBind(request, object : ErrorListener {
            override fun onFailure() {
            }

            override fun onResponse(response: JsonElement) {
                val matchingResponse: LocationDataBindResponse? = findMatchingResponse(carPark, response)
                saveMerchantId(matchingResponse)
                view.showLocationData(matchingResponse)
            }

            override fun onNetworkError() {
            }

            override fun onApiError(apiException: ApiException) {
            }
        })
    }

    /**
     * The same event name is sent whether or not the user is logged in; only the boolean differs.
     */
    override fun trackRepeatPurchase() {
        analytics.track(HOME_PURCHASE_EVENT, accountManager.isLoggedIn())
    }

    override fun trackParkNow() {
        analytics.track(PARK_NOW_EVENT, accountManager.isLoggedIn())
    }

    override fun trackSearch() {
        analytics.track(SEARCH_EVENT, accountManager.isLoggedIn())
    }

    /**
     * Public so the park-again callback can reach it. It uses a manager built with a null country
     * parameter, and a failed fetch leaves the view unchanged.
     */
    fun openCarPark(carParkId: String) {
        val carParkManager = CarParkManager(null)
        carParkManager.fetchCarPark(carParkId, accountManager.getAccountId(), object : CarParkManager.CarParkCallback {
            override fun onSuccess(carPark: CarPark) {
                view.showCarPark(carPark)
            }

            override fun onFailure() {
            }
        })
    }

    /**
     * Asks for the account's reservations whose status is `IN_PROGRESS`, localized by the
     * account's ISO language code.
     */
    private fun createReservationInfoRequest(): ReservationInfoRequest {
        val request = ReservationInfoRequest(
                accountManager.getToken(),
                ParkingStatus.IN_PROGRESS.status,
                0,
                iSOLanguageCode = accountManager.getIsoLangCode())
        return request
    }

    // Returns null when no response matches the car park's GRS id
    private fun findMatchingResponse(carPark: CarPark, response: JsonElement): LocationDataBindResponse? {
        try {
            // `first` with a predicate throws `NoSuchElementException` when nothing matches, which
            // the catch turns into null. The match is numeric: a `grsId` of "123" matches an entry
            // whose `id` is 123.
            return parseLocationDataList(response).first { it.id == carPark.grsId?.toLong() }
        } catch (e: NoSuchElementException) {
        }
        return null
    }

    /**
     * Sends the one-element bind request and leaves all outcome handling to the caller's listener.
     */
    private fun bindLocationData(carPark: CarPark, errorListener: ErrorListener) {
        val request = LocationDataBindRequest(
                eDataLocationIdList = Array(1) { carPark.grsId }
        )

        reservationsServiceApi.getLocationDataBind(request, errorListener)
    }

    /**
     * Reads the country from settings on every call, so a country change takes effect on the next
     * search.
     */
    private fun isCanadaCountry() = appConfigManager.settingsManager.country == Country.CANADA

    /**
     * Uses the same `TypeToken` approach as the park-again parser, but for a list of
     * `LocationDataBindResponse`.
     */
    private fun parseLocationDataList(jsonElement: JsonElement): List<LocationDataBindResponse> {
        val wrapperListType: Type = object : TypeToken<ArrayList<LocationDataBindResponse>>() {}.type
        return ResponseJsonMapper.responseToObject(jsonElement, wrapperListType) as List<LocationDataBindResponse>
    }

    /**
     * Writes only a non-null merchant id. A null response or a null `merchantId` leaves any promo
     * code already in `ReservationManager` unchanged.
     */
    private fun saveMerchantId(matchingResponse: LocationDataBindResponse?) {
        if (matchingResponse != null) {
            val merchantId = matchingResponse.merchantId
            if (merchantId != null) {
                reservationManager.setPromoCode(merchantId)
            }
        }
    }

}
