/*
 * Persists car park and reservation data in the default Realm behind the PelraZo interface, as one
 * process-wide instance. Writes go through runInRealmTransaction, which opens an instance, runs
 * the block in a transaction and closes it, so each write is all or nothing. Reads open an
 * instance and hand results to a StorageListener, either at once as ArrayList copies or from async
 * queries whose RealmResults are kept in fields, keeping them strongly reachable while their
 * change listeners are registered. Recent car parks are capped inside the same transaction that
 * adds one.
 */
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
     * separate calls; only clear() and runInRealmTransaction close the instance they receive.
     */
    private val realm: Realm get() = Realm.getDefaultInstance()
    /**
     * Created on first use by saveRecentCarPark.
     */
    private val gson by lazy { Gson() }
    private var lastResult: RealmResults<ReservationItem>? = null
    /**
     * Same as lastResult, for fetch.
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
        // use closes the instance even if the transaction throws; executeTransaction commits on
        // normal return and cancels on an exception.
        realm.use { it.executeTransaction(r) }
    }

    // Keeps only the five most recent entries of the car park history.
    private val trimOldParkHistory: (Realm) -> Unit = { theRealm ->
        val oldParkSummary = theRealm.where(CarParkSummary::class.java)
            .sort("timestamp", Sort.DESCENDING)
            .findAll()

        val toRemove = oldParkSummary.slice(5 until oldParkSummary.size).map { it.carParkId }
        toRemove.forEach { carParkId ->
            theRealm.where(CarParkSummary::class.java).equalTo("carParkId", carParkId).findFirst()?.deleteFromRealm()
        }
    }

    /**
     * With seven summaries after the insert, sorted newest first, slice(5 until 7) selects indices
     * 5 and 6, the two oldest, for deletion; with five or fewer, the range is empty and nothing is
     * removed.
     */
    override fun saveRecentCarPark(park: CarPark, position: Int) {
        runInRealmTransaction { theRealm ->
            val carParkSummary = CarParkSummary(
                park.id,
                gson.toJson(park),
                System.currentTimeMillis()
            )
            theRealm.insertOrUpdate(carParkSummary)
            // Trimming after the insert counts the new entry among the five that are kept.
            trimOldParkHistory(theRealm)
        }
    }

    override fun getReservation(reservationId: String?, storageListener: StorageListener<ReservationItem>) {
        lastResult =
            realm.where(ReservationItem::class.java).equalTo("reservationId", reservationId).findAllAsync()?.apply {
                // The listener stays registered, so storageListener can be called on the initial
                // load and again on each later change; onSuccess always gets the first match.
                addChangeListener {
                    if (size == 0) {
                        storageListener.onError("No reservations in storage")
                    } else {
                        storageListener.onSuccess(first()!!)
                    }
                }
            }
    }

    override fun delete(carParkId: String) {
        runInRealmTransaction { theRealm ->
            theRealm.where(CarParkIdentity::class.java).equalTo("carParkId", carParkId).findFirst()?.deleteFromRealm()
        }
    }

    override fun fetch(endDateMillis: Long, storageListener: StorageListener<RealmResults<ReservationItem>>) {
        // lessThan is strict: with endDateMillis 1000, an item ending at 999 is returned and one
        // ending at 1000 is not.
        reservationResults =
            realm.where(ReservationItem::class.java).lessThan("endEpochMillis", endDateMillis).findAllAsync()
                ?.apply {
                    addChangeListener {
                        // Removing the listeners on the first notification makes this a one-shot
                        // read, so storageListener is called at most once.
                        it.removeAllChangeListeners()
                        if (it.size == 0) {
                            storageListener.onError("No reservations in storage")
                        } else {
                            storageListener.onSuccess(this)
                        }
                    }
                }
    }

    override fun cacheActive(reservationList: List<ReservationItem>) {
        runInRealmTransaction { theRealm ->
            theRealm.where(ReservationItem::class.java).findAll()?.deleteAllFromRealm()
            theRealm.insertOrUpdate(reservationList)
        }
    }

    override fun save(waitingListObject: ReservationVehicleList) {
        runInRealmTransaction { theRealm ->
            theRealm.insertOrUpdate(waitingListObject)
        }
    }

    override fun save(park: CarParkIdentity) {
        runInRealmTransaction {
            it.insertOrUpdate(park)
        }
    }

    override fun getSavedCarParks(storageListener: StorageListener<Any?>) {
        // A synchronous query whose results are copied into an ArrayList and handed over
        // immediately.
        storageListener.onSuccess(ArrayList(realm.where(CarParkIdentity::class.java).findAll()))
    }

    override fun getRecentCarParks(storageListener: StorageListener<Any?>) {
        // Ordered newest first by timestamp.
        storageListener.onSuccess(
            ArrayList(
                realm.where(CarParkSummary::class.java).sort("timestamp", Sort.DESCENDING).findAll()
            )
        )
    }

    override fun clear() {
        // deleteAll removes every object of every type in the default Realm, not only the types
        // this class writes.
        realm.use { it.beginTransaction(); it.deleteAll(); it.commitTransaction(); it.close() }
    }
}
