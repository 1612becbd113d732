/*
 * Callbacks a waiting list model uses to report results. They cover a loaded list, an empty list,
 * a chosen entry or car park, and failures when loading, refreshing, adding, removing, loading a
 * car park or reaching the network.
 */
package app.waitinglist

import app.realm.model.WaitingListEntry
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import io.realm.RealmList

/**
 * The results the waiting list model reports to its presenter.
 */
interface ReservationCallback {

    /**
     * The list may be null, so implementations must check it before use.
     */
    fun onWaitingListLoaded(waitingList: RealmList<WaitingListEntry>?)

    fun onRequestFinished()

    fun onNoItems()

    fun onWaitingListSelected(waitingListEntry: SerializableWaitingList)

    fun onCarParkSelected(carPark: CarPark)

    fun onCarParkLoadFailed()

    fun onLoadFailed(apiException: ApiException)

    fun onRefreshFailed()

    fun onRemoveFailed(apiException: ApiException)

    fun onAddFailed()

    fun onNetworkError()
}
