/*
 * Keeps the reservation waiting list in step between the server and a local Realm store, and
 * reports results to the presenter as a ReservationCallback. start opens a Realm instance, watches
 * every stored ReservationVehicleList and then fetches reservations. A successful fetch saves them
 * under index 1, and the change listener pushes that saved list to the presenter. On failure the
 * stored list is shown directly, and stop drops the listener and closes the Realm. The add, remove
 * and car park lookups each send one request and turn the outcome into a single callback.
 */
package app.waitinglist

import app.account2.AccountManager
import app.network.ErrorListener
import app.pelrazo.PelraZo
import app.realm.model.ReservationVehicleList
import app.realm.model.WaitingListEntry
import app.reservation.mapping.ReservationDataMapper2
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.ReservationInfoRequest
import com.evdatec.data.dto.api.reservation.request.WaitingListRequest
import com.evdatec.data.dto.api.reservation.response.CreateReservationResponse
import com.evdatec.data.dto.api.reservation.response.ReservationsInfoResponse
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.ui.map.manager.CarParkManager
import data.reservation.api.ReservationService
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

class ReservationsModel(private val reservationsApi: ReservationService, private val accountManager: AccountManager, 
                        private val realmStorage: PelraZo): WaitingListModel() {


    /**
     * Held so that stop can remove its listeners and so that the error paths can read the stored
     * lists without a new query.
     */
    private var results: RealmResults<ReservationVehicleList>? = null

    private var realm: Realm? = null

    /**
     * Becomes true only after a fetch response arrives, and stop never resets it. The presenter
     * uses it to decide whether an empty list may hide loading.
     */
    private var loaded = false

    private fun observeResults() {
        realm = Realm.getDefaultInstance()
        results = realm?.where(ReservationVehicleList::class.java)?.findAll()
        // The listener acts only once the query has loaded, then forwards the index-1 list, or
        // null when none is stored. Every callback casts presenter to ReservationCallback, so a
        // presenter that does not implement it throws ClassCastException.
        results?.addChangeListener { results, _ ->
            if (results.isLoaded) {
                val reservation = findActiveReservation(results)
                (presenter as ReservationCallback).onWaitingListLoaded(reservation?.items as RealmList<WaitingListEntry>?)
            }
        }
    }

    /**
     * Returns the first list whose index is 1, or null; null or empty results also give null.
     * Example: lists with index 0 and 1 yield the second.
     */
    private fun findActiveReservation(results: RealmResults<ReservationVehicleList>?): ReservationVehicleList? {
        var active: ReservationVehicleList? = null

        results?.let { lists ->
            for (reservation in lists) {
                // The active list is stored under index 1
                if (reservation.index == 1) {
                    active = reservation
                    break
                }
            }
        }

        return active
    }

    /**
     * The listener is registered before the fetch, so the list that fetchReservations saves fires
     * it and reaches the presenter.
     */
    private fun initialize() {
        observeResults()
        fetchReservations()
    }

    /**
     * Always stores under index 1, the index findActiveReservation looks for; whether this
     * replaces an earlier list depends on realmStorage.save.
     */
    private fun saveReservation(items: RealmList<WaitingListEntry>) {
        val reservation = ReservationVehicleList().apply {
            index = 1
            this.items = items
        }

        realmStorage.save(reservation)
    }

    private fun buildReservationRequest(): ReservationInfoRequest = ReservationInfoRequest(accountManager.token,
        iSOLanguageCode =  accountManager.isoLangCode)

    private fun fetchReservations() {
        val params = buildReservationRequest()

        reservationsApi.getReservationsInfo(params, object: ErrorListener {
            override fun onResponse(response: JsonElement) {
                // A null parsed response or a null reservations field gives an empty list, which
                // is still saved.
                fun mapReservations(response: ReservationsInfoResponse?): RealmList<WaitingListEntry> {
                    val reservations = RealmList<WaitingListEntry>()

                    response?.reservations?.forEach {
                        val activeReservation = ReservationDataMapper2.reservationItemMapper
                            .map(it)
                        reservations.add(WaitingListEntry(activeReservation))
                    }

                    return reservations
                }

                val items = mapReservations(ResponseJsonMapper.responseToObject(response, ReservationsInfoResponse::class.java))
                // onRequestFinished runs before the save, so loading may hide before the listener
                // delivers the new list.
                loaded = true
                (presenter as ReservationCallback).onRequestFinished()
                saveReservation(items)
            }

            // Reads the stored list from results. If stop already ran, results is null and the
            // presenter receives null.
            fun showStoredReservations() {
                (presenter as ReservationCallback).onRequestFinished()
                val reservation = findActiveReservation(results)
                (presenter as ReservationCallback).onWaitingListLoaded(reservation?.items as RealmList<WaitingListEntry>?)
            }

            override fun onFailure() {
                showStoredReservations()
            }

            override fun onApiError(apiException: ApiException) {
                showStoredReservations()
            }

            // A network error reports no items instead of showing stored data.
            override fun onNetworkError() {
                (presenter as ReservationCallback).onNoItems()
            }
        })
    }

    /**
     * Success needs a non-null parsed response with resultCode 200. For example, 400 or a failed
     * parse routes to onFailure.
     */
    private fun isSuccess(response: CreateReservationResponse?): Boolean = response != null && response.resultCode == 200

    override fun removeFromWaitingList(waitingListEntry: SerializableWaitingList) {
        val request = WaitingListRequest(accountManager.token, waitingListEntry.waitingListKey)
        reservationsApi.validateWaitingListKey(request, object: ErrorListener {
            override fun onResponse(response: JsonElement) {
                val response =
                    ResponseJsonMapper.responseToObject(response, CreateReservationResponse::class.java)
                if (isSuccess(response)) {
                    // On success the list is fetched again, which saves it and delivers it once
                    // more through the change listener.
                    fetchReservations()
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                (presenter as ReservationCallback).onAddFailed()
            }

            override fun onApiError(apiException: ApiException) {
                (presenter as ReservationCallback).onRemoveFailed(apiException)
            }

            override fun onNetworkError() {
                (presenter as ReservationCallback).onNetworkError()
            }
        })
    }

    override fun isLoaded(): Boolean = loaded

    override fun start() {
        initialize()
    }

    /**
     * The listeners are removed and the Realm instance is closed. The next start calls
     * observeResults again, which opens a new instance and registers a new listener.
     */
    override fun stop() {
        results?.removeAllChangeListeners()
        results = null
        realm?.close()
        realm = null
    }

    override fun addToWaitingList(waitingListEntry: SerializableWaitingList) {
        val request = WaitingListRequest(accountManager.token, waitingListEntry.waitingListKey)
        reservationsApi.cancelWaitingList(request, object : ErrorListener {
            override fun onResponse(response: JsonElement) {
                val response = ResponseJsonMapper.responseToObject(response, CreateReservationResponse::class.java)

                if (isSuccess(response)) {
                    (presenter as ReservationCallback).onWaitingListSelected(waitingListEntry)
                } else {
                    onFailure()
                }
            }

            override fun onFailure() {
                (presenter as ReservationCallback).onRefreshFailed()
            }

            override fun onApiError(apiException: ApiException) {
                (presenter as ReservationCallback).onLoadFailed(apiException)
            }

            override fun onNetworkError() {
                (presenter as ReservationCallback).onNetworkError()
            }
        })
    }

    override fun loadCarPark(carParkId: String) {
        // A new CarParkManager is built for each lookup, with a null constructor argument and the
        // account country code.
        CarParkManager(null).fetchCarPark(carParkId, accountManager.countryCode,
            object : CarParkManager.CarParkCallback {
                override fun onFailure() {
                    (presenter as ReservationCallback).onCarParkLoadFailed()
                }

                override fun onSuccess(carPark: CarPark) {
                    (presenter as ReservationCallback).onCarParkSelected(carPark)
                }
            })
    }
}
