package app.pelrazo

import app.realm.model.CarParkIdentity
import app.realm.model.ReservationItem
import app.realm.model.ReservationVehicleList
import com.evdatec.domain.model.carparkdata.CarPark
import io.realm.RealmResults

/**
 * The app's local storage: recently opened and saved car parks, the cached active reservations and
 * the waiting list. RealmPelraZo keeps them in Realm.
 */
interface PelraZo {

    fun saveRecentCarPark(park: CarPark, position: Int)

    fun getReservation(reservationId: String?, storageListener: StorageListener<ReservationItem>)

    fun delete(carParkId: String)

    fun fetch(endDateMillis: Long, storageListener: StorageListener<RealmResults<ReservationItem>>)

    fun cacheActive(reservationList: List<ReservationItem>)

    fun save(waitingListObject: ReservationVehicleList)

    fun save(park: CarParkIdentity)

    fun getSavedCarParks(storageListener: StorageListener<Any?>)

    fun getCarParks(storageListener: StorageListener<Any?>) = getSavedCarParks(storageListener)

    fun getRecentCarParks(storageListener: StorageListener<Any?>)

    fun clear()
}
