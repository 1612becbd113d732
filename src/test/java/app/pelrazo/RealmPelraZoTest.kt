/*
 * Tests the RealmPelraZo store under Robolectric. It checks that recent car parks are capped and
 * ordered, that saved car parks are kept once per id, that the active reservations cache is
 * replaced and queried, and that a waiting list saved again replaces the stored one. Each
 * listener-based call goes through read, which idles the main looper before returning.
 */
package app.pelrazo

import android.app.Application
import android.os.Looper
import app.realm.model.CarParkIdentity
import app.realm.model.ReservationItem
import app.realm.model.ReservationVehicleList
import app.realm.model.WaitingListEntry
import com.evdatec.domain.model.carparkdata.BaseCarPark
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.localstorage.db.IndigoRealmModule
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmResults
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmPelraZoTest {

    private val storage = RealmPelraZo.getInstance()

    @Before
    fun setUp() {
        // Configured as Indigo.initRealm does; each configuration starts with an empty store.
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().modules(IndigoRealmModule()).build())
    }

    /** What the listener got once the main looper ran: the result, or the error message. */
    private fun <T> read(call: (StorageListener<T>) -> Unit): Any? {
        // Typed Any? because it takes either the T from onSuccess or the String from onError;
        // tests compare error text directly.
        var result: Any? = null
        call(object : StorageListener<T> {
            override fun onSuccess(response: T) {
                result = response
            }

            override fun onError(errorMessage: String) {
                result = errorMessage
            }
        })
        // Runs what was posted to the main looper, so a callback delivered there has set result
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * An error string instead of a list makes this cast throw, which fails the test.
     */
    private fun ids(result: Any?) = (result as List<*>).map { (it as BaseCarPark).carParkId }

    @Test
    fun recentCarParksKeepTheFiveLastOpenedNewestFirst() {
        // p3 is saved twice, so the second save must move it to the front rather than add a
        // duplicate. Seven distinct ids with a cap of 5 leave p3, p7, p6, p5, p4.
        for (id in listOf("p1", "p2", "p3", "p4", "p5", "p6", "p7", "p3")) {
            storage.saveRecentCarPark(CarPark().apply { setId(id); setName("Park $id") }, 5)
            Thread.sleep(5) // each one opened later than the one before
        }

        val recent = read<Any?> { storage.getRecentCarParks(it) }
        assertEquals(listOf("p3", "p7", "p6", "p5", "p4"), ids(recent))
        @Suppress("UNCHECKED_CAST")
        assertEquals("Park p3", CarPark.fromRealmCarParks(recent as List<BaseCarPark>)[0].name)
    }

    @Test
    fun savedCarParksAreKeptOncePerIdDeletedByIdAndCleared() {
        storage.save(CarParkIdentity("a", "{}"))
        storage.save(CarParkIdentity("b", "{}"))
        // a is saved a second time: the later JSON must replace the first, leaving a single entry
        // for a.
        storage.save(CarParkIdentity("a", "{\"name\":\"A\"}"))
        storage.delete("b")

        val saved = read<Any?> { storage.getCarParks(it) }
        assertEquals(listOf("a"), ids(saved))
        assertEquals("{\"name\":\"A\"}", (saved as List<*>).map { (it as BaseCarPark).jsonString }.single())

        storage.clear()
        // After clear, the saved list comes back empty through onSuccess; an error string would
        // fail the cast in ids.
        assertEquals(emptyList<String>(), ids(read<Any?> { storage.getSavedCarParks(it) }))
    }

    private fun reservation(id: String, end: Long) = ReservationItem().apply {
        reservationId = id
        setEndEpochMillis(end)
    }

    @Test
    fun activeReservationsCacheIsReplacedAndReadByIdAndByEnd() {
        storage.cacheActive(listOf(reservation("r1", 100), reservation("r2", 300)))
        // The second call replaces the whole cache: r1 is dropped, while r2 and r3 remain.
        storage.cacheActive(listOf(reservation("r2", 300), reservation("r3", 150)))

        // An id that is not cached reaches onError, so read returns the message.
        assertEquals("No reservations in storage", read<ReservationItem> { storage.getReservation("r1", it) })
        assertEquals("r2", (read<ReservationItem> { storage.getReservation("r2", it) } as ReservationItem).reservationId)
        // fetch(200) yields reservations ending before 200: r3, at 150, qualifies; r2, at 300,
        // does not.
        val endingBefore = read<RealmResults<ReservationItem>> { storage.fetch(200, it) }
        assertEquals(listOf("r3"), (endingBefore as List<*>).map { (it as ReservationItem).reservationId })
        // The bound is exclusive: r3 ends at exactly 150, so fetch(150) finds nothing and reports
        // the error message.
        assertEquals("No reservations in storage", read<RealmResults<ReservationItem>> { storage.fetch(150, it) })
    }

    /**
     * Each list has index 1, so a second save with the same index stands for the same stored list.
     */
    private fun waitingList(size: Int) = ReservationVehicleList().apply {
        index = 1
        items = RealmList<WaitingListEntry>().apply { repeat(size) { add(WaitingListEntry()) } }
    }

    @Test
    fun waitingListSavedAgainReplacesTheStoredOneAndReachesTheLiveResults() {
        // As ReservationsModel observes it
        val results = Realm.getDefaultInstance().where(ReservationVehicleList::class.java).findAll()
        val heard = mutableListOf<Int>()
        // Records the item count of the index-1 list on each change; single throws if two lists
        // with that index were stored.
        results.addChangeListener { lists, _ -> heard.add(lists.single { it.index == 1 }.items.size) }

        storage.save(waitingList(2))
        // Idling after each save lets the change listener fire once per write, so there is one
        // recorded size per save.
        shadowOf(Looper.getMainLooper()).idle()
        storage.save(waitingList(1))
        shadowOf(Looper.getMainLooper()).idle()

        // Sizes 2 and then 1 were seen, and only one stored object remains.
        assertEquals(listOf(2, 1), heard)
        assertEquals(1, results.size)
    }
}
