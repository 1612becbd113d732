/*
 * Presenter for the product chooser: it gets parking rates for the current reservation from the
 * reservation service and passes the results to a ProductChooserView. A list of rates comes either
 * from the cached JSON given to the constructor or from a getMultipleRates call, whose answer
 * productsCallback filters, flags and stores in cachedRates. Single-rate calls to getRate go to
 * purchaseCallback, which adds the currency of selectedRate to the answer before showing it. The
 * reservation is read again from reservationManager on every use, so changes made elsewhere show
 * up at once. selectRate must come before refreshProducts or onUpSellSelected, which do nothing
 * while no rate is selected.
 */
package com.evdatec.ui.reservation.productchooser

import app.account2.AccountManager
import app.analytics.Analytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.core.extensions.toIsoDateTime
import com.evdatec.core.extensions.toUsDateTime
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.AddToWaitingListRequest
import com.evdatec.data.dto.api.reservation.request.RateCriteriaRequest
import com.evdatec.data.dto.api.reservation.request.WaitingListRequestObject
import com.evdatec.data.dto.api.reservation.response.CreateReservationResponse
import com.evdatec.data.dto.api.reservation.response.DisplayRateResponse
import com.evdatec.data.dto.api.reservation.response.GetMultipleRatesResponse
import com.evdatec.data.dto.api.reservation.response.assignCurrencyToProducts
import com.evdatec.data.dto.api.reservation.response.getMonthlyTickets
import com.evdatec.data.dto.api.reservation.response.getShorterPeriodTickets
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import com.evdatec.domain.model.waitinglist.WaitingListPurchaseState
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ReservationManager
import com.evdatec.model.mapper.ReservationDataMapper
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.parcel.rate.DisplayRateParcel
import com.evdatec.model.reservation.Reservation
import com.evdatec.ui.reservation.duration.ReservationTimeZoneResolver
import app.config.AppConfig
import app.util2.DateUtils
import ticket.format.DateRangeFormatter
import featureflag.FeatureFlagController
import java.util.Locale
import app.reservation.mapping.ReservationDataMapper2
import app.network.ErrorListener
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import data.reservation.api.ReservationService

class ProductChooserPresenter3(
    private val reservationType: ReservationType,
    cachedRatesJson: String?,
    private val startDate: String?,
    private val endDate: String?,
    private val reservationsServiceAPI: ReservationService,
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager,
    private val analyticsProvider: Analytics,
    private val preferenceProvider: PreferenceStore,
    private val featureFlagController: FeatureFlagController,
    private val appConfig: AppConfig,
    gson: Gson
) : ProductChooserModel() {

    /**
     * Cast again on every access, so a view that is not a ProductChooserView only fails when a
     * callback or method first uses it.
     */
    private val listener get() = view as ProductChooserView

    /**
     * Starts at 0, and selectProductIndex turns a null index back into 0.
     */
    private var selectedIndex: Int = 0
    /**
     * Set only by selectRate. refreshProducts and onUpSellSelected need it, and purchaseCallback
     * takes its currency from it, so the currency is null while it is unset.
     */
    private var selectedRate: DisplayRateDomainModel? = null
    /**
     * Gson returns null for a null JSON string, which leaves this null so that onContinueClicked
     * asks the network instead. The feature flags are applied once here, as they are for rates
     * that arrive later.
     */
    private var cachedRates: List<DisplayRateDomainModel>? =
        gson.fromJson<List<DisplayRateDomainModel>>(cachedRatesJson, DisplayRatesTypeToken().type)
            ?.applyProductFeatureFlags()
    /**
     * Stays null until an up-sell is chosen; showRateInfo passes it on to the reservation.
     */
    private var startedWithRateId: String? = null

    private val productsCallback: ErrorListener = object : ErrorListener {
        override fun onResponse(response: JsonElement) {
            val responseJsonMapper = ResponseJsonMapper
                .responseToObject<List<GetMultipleRatesResponse>>(
                    response,
                    ProductRatesTypeToken().type
                )
                .transformRates()
            // Stored so that a later onContinueClicked shows this list again without a second
            // network call.
            cachedRates = responseJsonMapper
            // The view gets the list together with the rate id of the reservation's current
            // parking product, which may be null.
            listener.showProducts(responseJsonMapper, loadReservation().parkingProduct?.rateId)
        }

        override fun onNetworkError() {
            listener.hideProductProgress()
        }

        override fun onApiError(apiException: ApiException) {
            listener.showProductApiError(apiException)
        }

        override fun onFailure() {
            listener.showProductFooter()
        }

        // Only the first response element is read, and the result is an empty list when there are
        // no rates. Season tickets keep every monthly ticket. Any other type keeps only
        // short-period tickets whose default customer flows contain that type; for example, a
        // BOOK_IN_ADVANCE request drops a product whose flows are only [SEASON_TICKET].
        private fun List<GetMultipleRatesResponse>?.transformRates(): List<DisplayRateDomainModel> {
            var rates: List<DisplayRateDomainModel> = listOf()
            if (hasRates()) {
                // Called on the first element before its tickets are read and mapped; the !!
                // relies on hasRates having ruled out null.
                this!![0].assignCurrencyToProducts()
                rates = when (reservationType) {
                    ReservationType.SEASON_TICKET ->
                        this[0].getMonthlyTickets().mapDisplayRates()
                    else -> this[0].getShorterPeriodTickets().mapDisplayRates()
                        .filter { product -> product.getDefaultCustomerFlows().contains(reservationType) }
                }
            }
            return rates
        }

        // False for a null list, an empty list, or a first element whose displayRateList is empty,
        // which keeps the indexing in transformRates from failing.
        private fun List<GetMultipleRatesResponse>?.hasRates(): Boolean =
            !this.isNullOrEmpty() && this[0].displayRateList.isNotEmpty()
    }

    /**
     * Receives the single-rate answers of getRate, as asked for by onRateClicked, refreshProducts
     * and onUpSellSelected.
     */
    private val purchaseCallback: ErrorListener = object : ErrorListener {
        override fun onResponse(response: JsonElement) {
            val rateResponse =
                ResponseJsonMapper.responseToObject(response, DisplayRateResponse::class.java)
            // The rate answer carries no currency: it is the one of the rate it was asked for.
            rateResponse?.currency = selectedRate?.currency
            listener.showRateDetails(ReservationDataMapper2.displayRateMapper.map(rateResponse))
        }

        override fun onNetworkError() {
            listener.hideProductProgress()
        }

        override fun onApiError(apiException: ApiException) {
            listener.showProductApiError(apiException)
        }

        override fun onFailure() {
            listener.showProductFooter()
        }
    }

    /**
     * Builds one request for the reservation's whole location, with no rate id, and gives it as a
     * one-element list. Its begin date comes from formatChosenFromDate, so for season tickets it
     * moves forward to the present time.
     */
    private fun createRateCriteriaRequests(): List<RateCriteriaRequest> {
        val request =
            RateCriteriaRequest(
                lotId = loadReservation().parkingLocation?.locationId,
                parkingBeginDateTime = formatChosenFromDate(),
                parkingEndDateTime = loadReservation().parkingTime?.chosenToDateTime?.let { DateRangeFormatter.formatToDate(it) },
                iSOLanguageCode = accountManager.getIsoLangCode(),
                customerFlowType = with(ReservationDataMapper) { loadReservation().getCustomerFlowType() }
            )
        // The token is sent only for logged-in users; in an anonymous request it stays unset.
        if (accountManager.isLoggedIn()) {
            request.token = accountManager.getToken()
        }
        return listOf(request)
    }

    /**
     * For one rate this takes the lot and rate id from the rate itself instead of the reservation,
     * and the begin date from resolveFromDate.
     */
    private fun createRateCriteria(rate: DisplayRateDomainModel): RateCriteriaRequest =
        RateCriteriaRequest(
            parkingBeginDateTime = rate.resolveFromDate(),
            parkingEndDateTime = loadReservation().parkingTime?.chosenToDateTime?.let { DateRangeFormatter.formatToDate(it) },
            lotId = rate.locationId,
            rateId = rate.rateId,
            iSOLanguageCode = accountManager.getIsoLangCode(),
            customerFlowType = with(ReservationDataMapper) { loadReservation().getCustomerFlowType() }
        )

    /**
     * Asks for the up-sell's rate id but keeps the original rate's lot and begin date.
     * startedWithProductId records which rate the user began with.
     */
    private fun createUpSellRateCriteria(
        rate: DisplayRateDomainModel,
        upSellProduct: UpSellProductDomainModel
    ): RateCriteriaRequest =
        RateCriteriaRequest(
            parkingBeginDateTime = rate.resolveFromDate(),
            parkingEndDateTime = loadReservation().parkingTime?.chosenToDateTime?.let { DateRangeFormatter.formatToDate(it) },
            lotId = rate.locationId,
            rateId = upSellProduct.upSellRateId,
            iSOLanguageCode = accountManager.getIsoLangCode(),
            customerFlowType = with(ReservationDataMapper) { loadReservation().getCustomerFlowType() },
            startedWithProductId = rate.rateId
        )

    private fun requestRates() =
        reservationsServiceAPI.getMultipleRates(createRateCriteriaRequests(), productsCallback)

    /**
     * Keeps null as null. Both flags are read for each element. A disabled benefit-icons flag
     * gives an empty rateIcons list, and a disabled headline-price flag sets headlineRateAmount to
     * null. copy yields new models, so the elements of the incoming list are left as they were.
     */
    private fun List<DisplayRateDomainModel>?.applyProductFeatureFlags(): List<DisplayRateDomainModel>? {
        return this?.map {
            it.removeBenefitIcons(featureFlagController.isEnabled(FeatureFlag.PRODUCT_CHOOSER_BENEFIT_ICONS))
                .removeHeadlinePrice(featureFlagController.isEnabled(FeatureFlag.PRODUCT_CHOOSER_HEADLINE_PRICE))
        }
    }

    private fun DisplayRateDomainModel.removeHeadlinePrice(isHeadlinePriceFeatureEnabled: Boolean) =
        if (!isHeadlinePriceFeatureEnabled) {
            copy(headlineRateAmount = null)
        } else {
            this
        }

    private fun DisplayRateDomainModel.removeBenefitIcons(isBenefitIconsFeatureEnabled: Boolean) =
        if (!isBenefitIconsFeatureEnabled) {
            copy(rateIcons = emptyList())
        } else {
            this
        }

    // Season tickets never start in the past: the current time of the location is used instead
    private fun formatChosenFromDate(): String {
        // Example: a season ticket chosen from 08:00 when the location's time is now 09:30 is sent
        // as 09:30, while one chosen from 10:00 stays at 10:00. Equal times keep the chosen value,
        // and a missing chosen date stays missing.
        val chosenFromDateTime = if (reservationType == ReservationType.SEASON_TICKET) {
            // The time zone is the one the resolver finds for the reservation, so "now" is the
            // location's present time and not the device's.
            val zoneId: ZoneId = ZoneId.of(ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(loadReservation()))
            val currentDateTime: ZonedDateTime = ZonedDateTime.ofInstant(Instant.now(), zoneId)
            val chosenFrom = loadReservation().parkingTime?.chosenFromDateTime
            if (chosenFrom == null || !currentDateTime.isAfter(chosenFrom)) {
                chosenFrom
            } else {
                currentDateTime
            }
        } else {
            loadReservation().parkingTime?.chosenFromDateTime
        }
        // With no start date, the result is an empty string, not null.
        return chosenFromDateTime?.let { DateUtils.formatWithOffset(it) }.orEmpty()
    }

    /**
     * The present time in the location's zone, cut to whole minutes; for example 09:30:45.2
     * becomes 09:30. It is worked out again on every call.
     */
    private fun getTruncatedDuration(): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(ReservationTimeZoneResolver.INSTANCE.getTimeZoneIdOf(loadReservation())))
            .truncatedTo(ChronoUnit.MINUTES)

    /**
     * Returns null when the rate has no fromDateISO. A rate start at or after the present minute
     * is kept as it is. An earlier start is replaced by the reservation's chosen start, or by the
     * present minute if that too is in the past. Example at 09:30: a rate from 09:00 with a chosen
     * start of 10:00 gives 10:00, and with a chosen start of 09:15 gives 09:30.
     */
    private fun DisplayRateDomainModel.resolveFromDate(): String? =
        this.fromDateISO?.let { fromDate ->
            if (ZonedDateTime.parse(fromDate).isBefore(getTruncatedDuration())) {
                if (ZonedDateTime.parse(
                        loadReservation().parkingTime?.chosenFromDateTime?.let { DateRangeFormatter.formatFromDate(it) }
                    ).isBefore(getTruncatedDuration())
                ) {
                    getTruncatedDuration().toIsoDateTime()
                } else {
                    loadReservation().parkingTime?.chosenFromDateTime?.let { DateRangeFormatter.formatFromDate(it) }
                }
            } else {
                fromDate
            }
        }

    /**
     * Nothing is cached here, so after reservationManager.clear() the next call already sees the
     * new reservation.
     */
    private fun loadReservation(): Reservation = reservationManager.reservation

    /**
     * Maps each response, then applies the feature flags; the result is never null.
     */
    private fun List<DisplayRateResponse>.mapDisplayRates(): List<DisplayRateDomainModel> =
        this.map { ReservationDataMapper2.displayRateMapper.map(it) }.applyProductFeatureFlags() ?: emptyList()

    private fun hasParkingLocation(): Boolean = loadReservation().parkingLocation != null

    override fun selectProductIndex(selectedIndex: Int?) {
        this.selectedIndex = selectedIndex ?: 0
    }

    override fun selectRate(rate: DisplayRateDomainModel) {
        this.selectedRate = rate
    }

    /**
     * Acts only when the reservation has a parking product; otherwise the view is not called at
     * all. For a "Standard" product, toDate is compared with actualToDate: a later toDate shows
     * the notice, an earlier one shows the title with toDate in US format, and an equal or missing
     * toDate shows the empty state. Any other product type also shows the empty state.
     */
    override fun loadProducts() {
        loadReservation().parkingProduct?.let { parkingProduct ->
            if (parkingProduct.productType == "Standard") {
                parkingProduct.toDate?.let { toDate ->
                    when {
                        toDate.isAfter(parkingProduct.actualToDate) -> {
                            listener.showProductNotice()
                        }
                        toDate.isBefore(parkingProduct.actualToDate) -> {
                            listener.showProductTitle(toDate.toUsDateTime())
                        }
                        else -> {
                            listener.showProductsEmpty()
                        }
                    }
                } ?: listener.showProductsEmpty()
            } else {
                listener.showProductsEmpty()
            }
        }
    }

    override fun refreshProducts() {
        selectedRate?.let {
            reservationsServiceAPI.getRate(createRateCriteria(it), purchaseCallback)
        }
    }

    override fun onRateClicked(product: DisplayRateDomainModel) {
        reservationsServiceAPI.getRate(createRateCriteria(product), purchaseCallback)
    }

    /**
     * The original rate id is kept before the request, so that showRateInfo can later attach it to
     * the reservation.
     */
    override fun onUpSellSelected(upSellProductModel: UpSellProductDomainModel) {
        selectedRate?.let { rateModel ->
            startedWithRateId = rateModel.rateId
            reservationsServiceAPI.getRate(createUpSellRateCriteria(rateModel, upSellProductModel), purchaseCallback)
        }
    }

    /**
     * The begin and end dates are the constructor's startDate and endDate, not the reservation's
     * chosen times, and the language comes from getLanguage instead of the ISO code used in the
     * requests.
     */
    override fun toRateParcel(rate: DisplayRateDomainModel): DisplayRateParcel {
        return DisplayRateParcel(
            rateId = rate.rateId,
            rateName = rate.rateName,
            lotId = loadReservation().parkingLocation?.locationId,
            isoLanguageCode = accountManager.getLanguage(),
            parkingBeginDateTime = startDate,
            parkingEndDateTime = endDate,
            currency = rate.currency
        )
    }

    /**
     * Only a reservation with a location leads to rates: cached ones are shown at once, and
     * without a cache getMultipleRates is called. Without a location, the progress indicator is
     * shown and no request is made.
     */
    override fun onContinueClicked() {
        if (hasParkingLocation()) {
            cachedRates?.let {
                listener.showProducts(
                    it,
                    loadReservation().parkingProduct?.rateId
                )
            } ?: requestRates()
        } else {
            listener.showProductProgress()
        }
    }

    override fun getReservationType() = reservationType

    override fun getSelectedIndex() = selectedIndex

    /**
     * All four conditions must hold. For example, a SEASON_TICKET rate that has up-sell products
     * still gives false.
     */
    override fun isRateSelectable(rate: DisplayRateDomainModel): Boolean =
        featureFlagController.isEnabled(FeatureFlag.UPSELL_PRODUCTS_FLOW) &&
            appConfig.isUpsellSupported() &&
            rate.hasUpsellProducts() && (reservationType == ReservationType.BOOK_IN_ADVANCE)

    /**
     * Depends only on the login state, not on the rate or on any feature flag.
     */
    override fun hasUpSell() = accountManager.isLoggedIn()

    /**
     * This and the four tracking methods below each send one fixed event name, together with
     * whether the user is logged in.
     */
    override fun trackProductView() = analyticsProvider.track(
        "seasonticket_autorenew_no",
        loggedInUser = accountManager.isLoggedIn()
    )

    override fun onProductsLoaded() = analyticsProvider.track(
        "seasonticket_autorenew_yes",
        loggedInUser = accountManager.isLoggedIn()
    )

    override fun showUpSellDialog() = analyticsProvider.track(
        "seasonticket_selected_specific_product",
        loggedInUser = accountManager.isLoggedIn()
    )

    override fun dismissUpSellDialog() = analyticsProvider.track(
        "seasonticket_waitinglist_no",
        loggedInUser = accountManager.isLoggedIn()
    )

    override fun onInfoClicked() = analyticsProvider.track(
        "seasonticket_waitinglist_yes",
        loggedInUser = accountManager.isLoggedIn()
    )

    /**
     * Writes straight to the shared reservation held by reservationManager.
     */
    override fun setSelectionEnabled(isEnabled: Boolean) {
        loadReservation().autoRenewEnabled = isEnabled
    }

    /**
     * startedWithRateId is null unless onUpSellSelected ran earlier on this presenter, and in that
     * case it holds the rate the user began with.
     */
    override fun showRateInfo(product: DisplayRateDomainModel) {
        loadReservation().apply {
            setParkingProduct(product)
            updateStartedWithProductId(startedWithRateId)
        }
    }

    override fun highlightRate(selectedProduct: DisplayRateDomainModel) {
        // The same user, rate, location and date data is sent twice: once at the top level and
        // once in the nested waitingList object. The language is upper-cased with the device's
        // default locale.
        val request = AddToWaitingListRequest(
            token = accountManager.getToken(),
            isoLanguageCode = accountManager.getLanguage().uppercase(Locale.getDefault()),
            eDataLocationId = selectedProduct.eDataLocationId,
            rateId = selectedProduct.rateId,
            firstName = accountManager.getUser().firstName,
            lastName = accountManager.getUser().lastName,
            email = accountManager.getUser().email,
            isoDateFrom = selectedProduct.actualFromDateISO,
            isoDateTo = selectedProduct.actualToDateISO,
            waitingList =
            WaitingListRequestObject(
                token = accountManager.getToken(),
                isoLanguageCode = accountManager.getLanguage().uppercase(Locale.getDefault()),
                location = selectedProduct.eDataLocationId,
                rateId = selectedProduct.rateId,
                pkrFirstName = accountManager.getUser().firstName,
                pkrLastName = accountManager.getUser().lastName,
                pkrEmail = accountManager.getUser().email,
                dateActualFrom = selectedProduct.actualFromDateISO,
                dateActualTo = selectedProduct.actualToDateISO
            )
        )
        reservationsServiceAPI.addToWaitingList(request, object : ErrorListener {
            override fun onNetworkError() {
                listener.hideProductProgress()
            }

            override fun onApiError(apiException: ApiException) {
                listener.showProductApiError(apiException)
            }

            override fun onResponse(response: JsonElement) {
                val checkWaitingListResponse = ResponseJsonMapper.responseToObject(
                    response,
                    CreateReservationResponse::class.java
                )
                // Success on this path is the answer's resultCode being 200. The reservation is
                // cleared and the ADDED_TO_LIST state saved before the view is told.
                if (checkWaitingListResponse.isSuccessful()) {
                    clearReservation()
                    preferenceProvider.setWaitingListPurchaseState(WaitingListPurchaseState.ADDED_TO_LIST)
                    listener.showProductPrices()
                } else {
                    // A non-200 or unreadable answer and onFailure both lead to the same view
                    // call.
                    listener.hideProductsEmpty()
                }
            }

            override fun onFailure() {
                listener.hideProductsEmpty()
            }

            private fun clearReservation() {
                reservationManager.clear()
            }

            // A null response counts as a failure, so a body that cannot be parsed never passes.
            private fun CreateReservationResponse?.isSuccessful(): Boolean =
                (this != null && resultCode == 200)
        })
    }
}
