package app.pelrazo

import app.realm.model.CarParkIdentity
import app.realm.model.CarParkSummary
import app.realm.model.ReservationItem
import app.realm.model.ReservationVehicleList
import com.google.gson.Gson
import com.evdatec.domain.model.carparkdata.CarPark
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

@Suppress("LocalVariableName")
class RealmPelraZo private constructor() : PelraZo {

    /**
     * Each read calls Realm.getDefaultInstance() again, so two uses of realm in one method are two
     * separate calls; only clear() closes the instance it receives.
     */
    private val realm: Realm get() = Realm.getDefaultInstance()
    private val gson by lazy { Gson() }
    /**
     * Keeps the results of the latest getReservation referenced after the method returns; each
     * call replaces the previous one.
     */
    private var lastResult: RealmResults<ReservationItem>? = null
    /**
     * Same as lastResult, for getReservationsEndingBefore.
     */
    private var reservationResults: RealmResults<ReservationItem>? = null

    companion object {
        private var instance: PelraZo? = null

        /**
         * Synchronized so that concurrent first calls create only one RealmPelraZo.
         */
        @Synchronized
        fun getInstance(): PelraZo {
            if (instance == null) {
                instance = RealmPelraZo()
            }
            return instance!!
        }
    }

    private fun runInRealmTransaction(r: Realm.Transaction) {
        realm.v0(r)
    }

    // Keeps only the five most recent entries of the car park history.
    private val trimOldParkHistory: (Realm) -> Unit = { theRealm ->
        val oldParkSummary = theRealm.I0(CarParkSummary::class.java)
            .m("timeStamp", Sort.DESCENDING)
            .f()

        val toRemove = oldParkSummary.slice(5 until oldParkSummary.size).map { it.carParkId }
        toRemove.forEach { carParkId ->
            theRealm.I0(CarParkSummary::class.java).d("carParkId", carParkId).h()?.Z()
        }
    }

    override fun savePark(park: CarPark, position: Int) {
        runInRealmTransaction { theRealm ->
            val carParkSummary = CarParkSummary(
                carParkId = park.id,
                carPark = gson.v(park),
                timeStamp = System.currentTimeMillis()
            )
            theRealm.q0(carParkSummary)
            // Runs in the same transaction after the new summary is written, so the new entry
            // counts toward the five kept. With 8 summaries sorted newest first, positions 5 to 7
            // are removed; with five or fewer, nothing is.
            trimOldParkHistory(theRealm)
        }
    }

    override fun getReservation(reservationId: String?, storageListener: StorageListener) {
        lastResult =
            realm.I0(ReservationItem::class.java).d("reservationId", reservationId).g()?.apply {
                m {
                    // An empty result set goes to onError; listener results are only delivered
                    // from inside this block.
                    if (size == 0) {
                        storageListener.onError("No reservations in storage")
                    } else {
                        storageListener.onSuccess(d()!!)
                    }
                }
            }
    }

    override fun removeParkByCarParkId(carParkId: String) {
        runInRealmTransaction { theRealm ->
            theRealm.I0(CarParkIdentity::class.java).d("carParkId", carParkId).h()?.Z()
        }
    }

    override fun getReservationsEndingBefore(endDateMillis: Long, storageListener: StorageListener) {
        reservationResults =
            realm.I0(ReservationItem::class.java).j("endDateMillis", endDateMillis).g()
                ?.apply {
                    m {
                        it.r()
                        if (it.size == 0) {
                            storageListener.onError("No reservations in storage")
                        } else {
                            // Passes the results object itself rather than a copied list.
                            storageListener.onSuccess(this)
                        }
                    }
                }
    }

    override fun saveReservations(reservationList: List<ReservationItem>) {
        runInRealmTransaction { theRealm ->
            theRealm.I0(ReservationItem::class.java).f()?.c()
            theRealm.r0(reservationList)
        }
    }

    override fun removeWaitingListObject(waitingListObject: ReservationVehicleList) {
        runInRealmTransaction { theRealm ->
            theRealm.q0(waitingListObject)
        }
    }

    override fun removePark(park: CarParkIdentity) {
        runInRealmTransaction {
            it.q0(park)
        }
    }

    override fun getParks(storageListener: StorageListener) {
        // ArrayList copies the element references into a plain list for the listener.
        storageListener.onSuccess(ArrayList(realm.I0(CarParkIdentity::class.java).f()))
    }

    override fun getParkHistory(storageListener: StorageListener) {
        storageListener.onSuccess(
            ArrayList(
                realm.I0(CarParkSummary::class.java).m("timeStamp", Sort.DESCENDING).f()
            )
        )
    }

    override fun clear() {
        // use closes this Realm instance after the transaction steps, even if one throws.
        realm.use { it.beginTransaction(); it.G0(); it.k(); it.h() }
    }
}
