package app.waitinglist

import com.evdatec.domain.model.waitinglist.SerializableWaitingList

/**
 * Model of the waiting list screen. It reports to the presenter attached with attachPresenter.
 */
abstract class WaitingListModel {

    protected var presenter: ReservationCallback? = null

    fun attachPresenter(presenter: ReservationCallback) {
        this.presenter = presenter
    }

    abstract fun start()

    abstract fun stop()

    abstract fun isLoaded(): Boolean

    abstract fun addToWaitingList(waitingListEntry: SerializableWaitingList)

    abstract fun removeFromWaitingList(waitingListEntry: SerializableWaitingList)

    abstract fun loadCarPark(carParkId: String)
}
