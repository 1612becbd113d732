/*
 * Drives a reservations list page by fetching reservations page by page through
 * ReservationService. It keeps the merged ReservationItem list in memory and pushes mapped
 * UserReservationDomainModel lists to the view. A private DownloadCache holds the next start
 * offset and a single state, which gates loadReservations, marks the end of paging and flags when
 * stored data must be reloaded. refresh either shows the page's stored first page and then
 * downloads, or downloads straight away once the cache has expired. Item actions send auto-renew,
 * cancel, policy and vehicle-update requests, and several of their replies expire the cache.
 */
package com.evdatec.ui.activitiespage.reservations

import app.account2.AccountManager
import activities.ActivitiesPage
import app.analytics.Analytics
import data.reservation.api.ReservationService
import com.google.gson.JsonObject
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.AutoRenewChangeRequest
import com.evdatec.data.dto.api.reservation.request.CancelAmendPolicyRequest
import com.evdatec.data.dto.api.reservation.request.CancelReservationRequest
import com.evdatec.data.dto.api.reservation.request.ReservationInfoRequest
import com.evdatec.data.dto.api.reservation.request.UpdateReservationVehicleDataRequest
import com.evdatec.data.dto.api.reservation.request.UpdatedReservationRequest
import com.evdatec.data.dto.api.reservation.response.AutoRenewResponse
import com.evdatec.data.dto.api.reservation.response.CancelAmendPolicyResponse
import com.evdatec.data.dto.api.reservation.response.ReservationItemResponse
import com.evdatec.data.dto.api.reservation.response.ReservationsInfoResponse
import com.evdatec.domain.model.reservation.ParkingStatus
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import com.evdatec.domain.model.reservation.VehicleDomainModel
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.mapper.VehicleDataMapper
import errors.ApiErrorMapper
import io.realm.RealmResults
import app.reservation.mapping.ReservationDataMapper2
import app.reservation.mapping.ReservationMapper
import app.reservation.mapping.VehicleMapper
import app.realm.model.ReservationItem
import app.realm.model.Vehicle
import app.network.ErrorListener
import app.pelrazo.PelraZo
import pelrazo.PelraZoCallback
import app.util2.AndroidUtils
import org.threeten.bp.ZonedDateTime

/**
 * Every view call casts the inherited view to ReservationsView, so the attached view must
 * implement it or the cast throws ClassCastException.
 */
class ReservationsPresenter3(
    private val pageType: ActivitiesPage,
    private val reservationsApi: ReservationService,
    private val accountManager: AccountManager,
    private val realmStorage: PelraZo,
    private val analytics: Analytics,
    private val userReservationMapper: ReservationMapper,
    private val vehicleMapper: VehicleMapper
) : ReservationsPresenter() {

    companion object {
    }

    /**
     * Merged list of every page loaded so far, shown to the view and searched by reservationId in
     * the click handlers; cleared by resetList and whenever a first page (start 0) arrives.
     */
    private var reservations: List<ReservationItem> = listOf()
    /**
     * A var because resetList swaps in a fresh DownloadCache, which restarts the offset at 0 and
     * the state at READY_TO_DOWNLOAD.
     */
    private var paginator = DownloadCache()

    /**
     * Receives the PelraZo fetch started by refresh for the ACTIVE page: stored items are shown
     * and then a download runs, while a read error falls straight back to the network.
     */
    private val realmListener = object : PelraZoCallback<RealmResults<ReservationItem>> {
        override fun onSuccess(response: RealmResults<ReservationItem>) {
            updateList(response)
        }

        override fun onError(errorMessage: String) {

            downloadReservations()
        }
    }

    /**
     * Used by updateReservation; only a parsed reply with resultCode 200 and a blank error counts
     * as success, which expires the cache and shows the empty state, while any other reply shows
     * the translated error.
     */
    private val updateCallback = object : ErrorListener {
        override fun onApiError(apiException: ApiException) {
            (view as ReservationsView).showMessage(ApiErrorMapper.mapApiError(apiException))
        }

        override fun onResponse(response: JsonObject) {

            val reservationResponse =
                ResponseJsonMapper.responseToObject(response, ReservationItemResponse::class.java)

            when {
                isSuccessResponse(reservationResponse) -> {
                    paginator.expireCache()
                    (view as ReservationsView).showEmptyState()
                }

                else -> (view as ReservationsView).showMessage(
                    ApiErrorMapper.getTranslation(
                        reservationResponse.error
                    )
                )
            }
        }

        override fun onFailure() {
            (view as ReservationsView).hideLoading()
        }

        override fun onNetworkError() {
            (view as ReservationsView).showEmptyState()
        }
    }

    /**
     * startPosition is the paginator's running count, so each call continues where the last page
     * ended; HISTORY asks for 20 items, ACTIVE filters by active status, and other page types set
     * neither.
     */
    private fun createInfoRequest(): ReservationInfoRequest {
        val request = ReservationInfoRequest(
            token = accountManager.token,
            startPosition = paginator.getCount(),
            iSOLanguageCode = accountManager.isoLangCode
        )

        when (pageType) {
            // Keep in step with updatePagination, which advances every non-ACTIVE offset by 20
            // whatever the reply holds.
            ActivitiesPage.HISTORY -> request.count = 20
            ActivitiesPage.ACTIVE -> request.status = ParkingStatus.ACTIVE.status
            else -> {

            }
        }

        return request
    }

    private fun downloadReservations() {
        // Marked active before the request goes out so loadReservations ignores further calls
        // until a reply or error resets the state.
        paginator.startDownload()

        val infoRequest = createInfoRequest()
        val listener = object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                showLoadError()
            }

            override fun onResponse(response: JsonObject) {
                // Reset before handling the page so handlePageResponse can still raise the state
                // to ALL_DOWNLOADED; resetting afterwards would overwrite it.
                paginator.setReadyToDownload()

                val reservationResponse = ResponseJsonMapper.responseToObject(
                    response,
                    ReservationsInfoResponse::class.java
                )

                // The start comes from the request that was sent, so mergeReservations knows
                // whether this reply is a first page even if the paginator was replaced meanwhile.
                handlePageResponse(infoRequest.startPosition, reservationResponse)
            }

            override fun onFailure() {
                showLoadError()
            }

            override fun onNetworkError() {
                showLoadError()
            }
        }

        reservationsApi.getWaitingListRecords(infoRequest, listener)
    }

    private fun isSuccessResponse(reservationResponse: ReservationItemResponse): Boolean {
        val resultCode = reservationResponse.resultCode
        return resultCode == 200 && AndroidUtils.isBlank(reservationResponse.error)
    }

    private fun sendAmendPolicyRequest(
        policyRequest: CancelAmendPolicyRequest,
        listener: ErrorListener
    ) {
        reservationsApi.cancelAmendPolicy(policyRequest, listener)
    }

    /**
     * Redraws the list already held, passing true where other calls pass isAllDownloaded(), and
     * frees the paginator so a later loadReservations retries the same offset, since the count was
     * not advanced.
     */
    private fun showLoadError() {
        (view as ReservationsView).showReservations(
            userReservationMapper.map(reservations) as List<UserReservationDomainModel>,
            true
        )
        paginator.setReadyToDownload()
    }

    /**
     * Pagination is updated before merging and drawing so the view gets the new isAllDownloaded()
     * value. Example: ACTIVE, totalCount 12, start 0 with 12 items gives count 12, state
     * ALL_DOWNLOADED and 12 items shown.
     */
    private fun handlePageResponse(start: Int, response: ReservationsInfoResponse?) {
        // A null reply leaves the list and offset unchanged; the caller has already reset the
        // state to ready.
        response ?: return

        val total = response.totalCount
        val loaded = response.reservations.orEmpty().size
        updatePagination(total, loaded)
        mergeReservations(response, start)
        (view as ReservationsView).showReservations(
            userReservationMapper.map(reservations) as List<UserReservationDomainModel>,
            paginator.isAllDownloaded()
        )
    }

    /**
     * Replaces the list with stored items, shows them, then always downloads; after resetList that
     * download starts at offset 0, so its reply replaces these items.
     */
    private fun updateList(result: List<ReservationItem>) {
        reservations = result
        (view as ReservationsView).showReservations(
            userReservationMapper.map(reservations) as List<UserReservationDomainModel>,
            paginator.isAllDownloaded()
        )
        downloadReservations()
    }

    private fun resetList() {
        reservations = listOf()
        paginator = DownloadCache()
    }

    /**
     * Only first-page replies are stored, and at start 0 the merged list is exactly that page;
     * ACTIVE goes to PelraZo, HISTORY to AccountManager, other page types store nothing.
     */
    private fun cacheList(start: Int, result: List<ReservationItem>) {
        if (start != 0) return

        when (pageType) {
            ActivitiesPage.ACTIVE -> realmStorage.cacheActive(result)
            ActivitiesPage.HISTORY -> accountManager.cacheHistory(result)
            else -> {}

        }
    }

    // Active pages advance by the number of items received, other pages by the history page size.
    private fun updatePagination(total: Int, loadedItems: Int) {
        // Example for HISTORY with totalCount 45: the count goes 20, 40, 60 and the third page
        // marks everything downloaded; for ACTIVE it grows by the items actually received.
        val requestInfoItems = when (pageType) {
            ActivitiesPage.ACTIVE -> loadedItems.toInt()
            else -> 20
        }

        paginator.addCount(requestInfoItems)
        // Only ever raises the state to ALL_DOWNLOADED; a totalCount of 0 sets it on the first
        // reply.
        paginator.checkAllDownloaded(total)
    }

    /**
     * Sends an auto-renew change keyed by the pass key; the parsed AutoRenewResponse goes to the
     * view.
     */
    private fun changeAutoRenew(reservationItem: ReservationItem, checked: Boolean){
        val request = AutoRenewChangeRequest(
            reservationItem.passKey,
            checked,
            accountManager.accountId
        )
        val listener = object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                (view as ReservationsView).showMessage(ApiErrorMapper.mapApiError(apiException))
            }

            override fun onResponse(response: JsonObject) {
                // Any reply expires the cache, whatever the auto-renew result says, so the next
                // refresh downloads again.
                paginator.expireCache()

                val responseModel = ResponseJsonMapper.responseToObject(
                    response,
                    AutoRenewResponse::class.java
                )

                (view as ReservationsView).showAutoRenew(responseModel)
            }

            override fun onFailure() {
                (view as ReservationsView).hideLoading()
            }

            override fun onNetworkError() {
                (view as ReservationsView).showEmptyState()
            }
        }

        reservationsApi.autoRenewPass(request, listener)
    }

    override fun showCancelDialog(reservation: UserReservationDomainModel) {
        // Matches the item reservationId against reservationId. An unmatched id returns without a
        // request. This handler turns auto-renew on.
        val reservationItem =
            reservations.firstOrNull { it.reservationId == reservation.reservationId }
                ?: return
        changeAutoRenew(reservationItem, true)
    }

    override fun showAmendPolicy(policy: CancelAmendPolicyResponse) {
        // Sends the cancellation itself, using the reservation id and order email from the policy
        // reply plus the account token and id.
        val cancelReservationRequest = CancelReservationRequest(
            policy.reservationId,
            policy.orderEmailAddress,
            accountManager.token,
            accountManager.accountId
        )

        reservationsApi.cancelReservation(cancelReservationRequest, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                (view as ReservationsView).showMessage(ApiErrorMapper.mapApiError(apiException))
            }

            override fun onResponse(response: JsonObject) {
                // The body is read as a JSON list: an empty list expires the cache and shows
                // loading, a non-empty one only hides loading.
                if (isEmptyList(response)) {
                    paginator.expireCache()
                    (view as ReservationsView).showLoading()
                } else
                    (view as ReservationsView).hideLoading()
            }

            private fun isEmptyList(response: JsonObject): Boolean {
                // ListTypeToken supplies the generic List type Gson needs to decode a JSON array.
                val listTypeToken = ListTypeToken()
                val reservations: List<*> =
                    ResponseJsonMapper.responseToObject(response, listTypeToken.type)
                return reservations.isEmpty()
            }

            override fun onFailure() {
                (view as ReservationsView).hideLoading()
            }

            override fun onNetworkError() {
                (view as ReservationsView).showEmptyState()
            }
        })
    }

    override fun onAmendClicked(reservation: UserReservationDomainModel) {
        // Same reservationId lookup as showCancelDialog but turns auto-renew off; an id missing
        // from the loaded list returns without a request.
        val reservationItem =
            reservations.firstOrNull { it.reservationId == reservation.reservationId }
                ?: return
        changeAutoRenew(reservationItem, false)
    }

    override fun onCancelClicked(reservation: UserReservationDomainModel) {
        // Asks for the cancel/amend policy using the user's email and hands the parsed reply to
        // the view's showAmendPolicy.
        val policyRequest = CancelAmendPolicyRequest(
            reservation.reservationId,
            accountManager.getUser().email,
            accountManager.accountId
        )
        sendAmendPolicyRequest(policyRequest, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                (view as ReservationsView).showMessage(ApiErrorMapper.mapApiError(apiException))
            }

            override fun onResponse(response: JsonObject) {
                val responseModel =
                    ResponseJsonMapper.responseToObject(response, CancelAmendPolicyResponse::class.java)
                (view as ReservationsView).showAmendPolicy(responseModel)
            }

            override fun onFailure() {
                (view as ReservationsView).hideLoading()
            }

            override fun onNetworkError() {
                (view as ReservationsView).showEmptyState()
            }
        })
    }

    override fun loadReservations() {
        // Ignores calls while a download is pending, redraws without a request once all pages are
        // in, and otherwise downloads from the current offset, which is 0 after expireCache.
        when {
            paginator.isDownloadActive() -> return
            paginator.isAllDownloaded() -> {
                (view as ReservationsView).showReservations(
                    userReservationMapper.map(reservations) as List<UserReservationDomainModel>,
                    paginator.isAllDownloaded()
                )
                return
            }
        }

        downloadReservations()
    }

    private fun mergeReservations(response: ReservationsInfoResponse, start: Int) {
        // Start 0 clears the list so a fresh first page replaces old items; later offsets append.
        if (start == 0)
            reservations = listOf()

        val vehicles = accountManager.getVehicles()
        // Each response item is mapped, then wrapped in a ReservationItem together with the
        // account's vehicles.
        val responseMapper = ReservationDataMapper2.reservationItemMapper
        val addedReservations: List<ReservationItem> = response.reservations.orEmpty()
            .map { responseMapper.map(it) }
            .map { ReservationItem(it, vehicles) }

        reservations = reservations + addedReservations

        cacheList(start, reservations)
    }

    override fun refresh() {
        // Both branches reset first; a valid cache shows the page's stored items before
        // downloading, while an expired one goes straight to the network from offset 0.
        if (paginator.isCacheValid()) {
            resetList()
            when (pageType) {
                // filterIsInstance drops stored entries that are not ReservationItem.
                ActivitiesPage.HISTORY -> updateList(accountManager.getCachedReservations().filterIsInstance<ReservationItem>())
                ActivitiesPage.ACTIVE -> {
                    // The current time in epoch seconds is passed to the PelraZo fetch, whose
                    // result arrives in realmListener.
                    val date = ZonedDateTime.now()
                    realmStorage.fetch(date.toEpochSecond(), realmListener)
                }
                else -> {

                }
            }
        } else {
            resetList()
            downloadReservations()
        }
    }

    override fun onReservationClicked(reservation: UserReservationDomainModel) {
        // Same policy request as onCancelClicked, but the reply goes to showCancelPolicy along
        // with the clicked reservation.
        val policyRequest = CancelAmendPolicyRequest(
            reservation.reservationId,
            accountManager.getUser().email,
            accountManager.accountId
        )
        sendAmendPolicyRequest(policyRequest, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                (view as ReservationsView).showMessage(ApiErrorMapper.mapApiError(apiException))
            }

            override fun onResponse(response: JsonObject) {
                val responseModel = ResponseJsonMapper.responseToObject(response, CancelAmendPolicyResponse::class.java)
                (view as ReservationsView).showCancelPolicy(reservation, responseModel)
            }

            override fun onFailure() {
                (view as ReservationsView).hideLoading()
            }

            override fun onNetworkError() {
                (view as ReservationsView).showEmptyState()
            }
        })
    }

    override fun getReservations(): List<VehicleDomainModel> {
        // Maps the account's vehicles, not the reservation list, to VehicleDomainModel.
        return vehicleMapper.map(accountManager.getVehicles()) as List<VehicleDomainModel>
    }

    override fun onEmpty() {
        analytics.logEvent("activity_extension_pressed", accountManager.isLoggedIn())
    }

    override fun updateReservation(
        reservation: UserReservationDomainModel,
        updatedVehicle: List<VehicleDomainModel>
    ) {
        val vehicles: List<Vehicle> = accountManager.getVehicles()
        // A vehicle is sent only when an account vehicle matches all three fields: id, idV3
        // against vehicleIdV3, and licensePlate. Unmatched entries are dropped, and the request is
        // still sent if none match.
        val vehicleList = updatedVehicle.mapNotNull { updatedVehic ->
            vehicles.find {
                it.vehicleId == updatedVehic.id &&
                        it.vehicleIdV3 == updatedVehic.idV3 &&
                        it.licensePlate == updatedVehic.licensePlate
            }
        }.map {
            // The matched account vehicles, not the incoming models, are converted into update
            // entries.
            VehicleDataMapper.fromVehicleToVehicleUpdateRequestModel.map(it)
        }

        val updateReservationRequest = UpdatedReservationRequest(
            reservation.reservationId,
            vehicleList,
        )

        val request = UpdateReservationVehicleDataRequest(
            updateReservationRequest,
            accountManager.token,
            accountManager.accountId
        )

        reservationsApi.updateReservationVehicle(request, updateCallback)
    }

    /**
     * count is the next start offset. Downloads move the state from READY_TO_DOWNLOAD to
     * DOWNLOAD_ACTIVE and back, a reply may raise it to ALL_DOWNLOADED, and expireCache sets
     * CACHE_EXPIRED. Because expiry is only a state, a later download overwrites it and
     * isCacheValid turns true again.
     */
    private class DownloadCache {

        private var state = DownloadState.READY_TO_DOWNLOAD
        private var count: Int = 0

        fun getCount(): Int {
            return count
        }

        fun setReadyToDownload() {
            state = DownloadState.READY_TO_DOWNLOAD
        }

        fun startDownload() {
            state = DownloadState.DOWNLOAD_ACTIVE
        }

        fun addCount(num: Int) {
            count += num
        }

        fun checkAllDownloaded(totalCount: Int) {
            if (count >= totalCount) {
                state = DownloadState.ALL_DOWNLOADED
            }
        }

        fun isCacheValid(): Boolean {
            // Every state except CACHE_EXPIRED counts as valid, including DOWNLOAD_ACTIVE.
            return state != DownloadState.CACHE_EXPIRED
        }

        fun expireCache() {
            // The count goes back to 0 so the next download requests from the first position.
            count = 0
            state = DownloadState.CACHE_EXPIRED
        }

        fun isAllDownloaded(): Boolean {
            return state == DownloadState.ALL_DOWNLOADED
        }

        fun isDownloadActive(): Boolean {
            return state == DownloadState.DOWNLOAD_ACTIVE
        }

        private enum class DownloadState {
            READY_TO_DOWNLOAD,
            DOWNLOAD_ACTIVE,
            CACHE_EXPIRED,
            ALL_DOWNLOADED
        }
    }
}
