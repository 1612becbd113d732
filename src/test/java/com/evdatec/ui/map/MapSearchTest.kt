/*
 * Drives the map screen as a user would and checks what search leaves on it: the rows of the
 * search list, the car-park markers, and the reservation or ticket state after a choice. Each test
 * starts from MapScreen.open(), so every test begins with freshly seeded backend data, and waits
 * with Host.until rather than fixed sleeps. Only the search pause in MapScreen.type is waited out
 * by time.
 */
package com.evdatec.ui.map

import android.app.Activity
import android.widget.EditText
import backend.BackendServer
import backend.Parking
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.IndigoSwitch
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Searching car parks on the map: by text and places, by the visible bounds, by events. */
@RunWith(RobolectricTestRunner::class)
class MapSearchTest {

    private lateinit var map: MapActivity

    /**
     * A getter rather than a stored value, so each read sees the reservation as it is after the
     * latest tap.
     */
    private val reservation get() = Indigo.getAppComponent().reservationManager().reservation

    @Before
    fun open() {
        map = MapScreen.open()
    }

    /**
     * Ends the Koin context that the app's start created, so the next test's launch can start its
     * own.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun textSearchFindsCarParksAndPlacesAndBooksTheChosenCarPark() {
        // Waiting for the default list first means the typed search replaces a list that is
        // already loaded.
        Host.until { MapScreen.rows(map).any { it.startsWith("Trafalgar Square Car Park") } }

        MapScreen.type(map, "Wembley")
        Host.until { MapScreen.rows(map).any { it.startsWith("Wembley Stadium Car Park") } }
        // Place rows end the name with " | " before the place's other texts. "Wembley Stadium Car
        // Park" does not start with "Wembley Stadium |", so this prefix matches only the place
        // row.
        Host.until { MapScreen.rows(map).any { it.startsWith("Wembley Stadium |") } }
        MapScreen.tapRow(map, "Wembley Stadium |")
        Host.until { MapScreen.markers(map).contains("Wembley Stadium Car Park") }

        // The place's name, now in the field, finds no car park: that search closes, then the
        // user searches the car park again and books it.
        Host.until { map.findViewById<EditText>(R.id.address_edit_text).text.isEmpty() }
        MapScreen.type(map, "Wembley")
        Host.until { MapScreen.rows(map).any { it.startsWith("Wembley Stadium Car Park") } }
        MapScreen.tapRow(map, "Wembley Stadium Car Park")
        // settle() is polled inside until, because the purchase screen opens only after the car
        // park's details arrive.
        Host.until { Host.settle() is MyPurchaseActivity }
        assertEquals("Wembley Stadium Car Park", reservation.carPark?.name)
        assertEquals("Europe/London", reservation.parkingLocation?.timeZoneId)
    }

    @Test
    fun placesAnsweringAfterTheCarParksLeaveTheCarParksListed() {
        MapScreen.type(map, "Covent")
        Host.until { MapScreen.rows(map).any { it.startsWith("Covent Garden Car Park") } }
        // Feeds the map an empty place answer after the car-park rows are already shown. This
        // stands for a place search that returns later and with nothing.
        map.showPlaceSearchResults(emptyList())
        assertTrue(MapScreen.rows(map).toString(), MapScreen.rows(map).any { it.startsWith("Covent Garden Car Park") })
    }

    @Test
    fun aTicketsCarParkChoiceClosesTheMapWithTheCarPark() {
        // In selectable mode a choice ends the screen with a result rather than opening a
        // purchase.
        val select = Host.open(MapActivity.createIntent(map, MapMode.SELECTABLE_MODE))
        Host.until { MapScreen.rows(select).any { it.startsWith("Trafalgar Square Car Park") } }
        MapScreen.tapRow(select, "Trafalgar Square Car Park")
        assertTrue(select.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertEquals("Trafalgar Square Car Park", Indigo.getAppComponent().ticketManager().carPark?.name)
    }

    @Test
    fun eventSearchSelectsTheEventsCarParkAndRate() {
        // Unchecking the switch selects event search. An event row joins the event name and its
        // price, as in "Cup final | £30.00".
        map.findViewById<IndigoSwitch>(R.id.search_switch).setChecked(false)
        Host.settle()
        MapScreen.type(map, "Cup")
        Host.until { MapScreen.rows(map).any { it.startsWith("Cup final | £30.00") } }

        MapScreen.tapRow(map, "Cup final")
        // The product is waited for as well, because it can be set after the purchase screen is
        // already showing.
        Host.until { Host.settle() is MyPurchaseActivity && reservation.parkingProduct != null }
        assertEquals("Wembley Stadium Car Park", reservation.carPark?.name)
        assertEquals("Cup final", reservation.parkingProduct?.eventName)
        // compareTo ignores scale, so 30.00 and 30 compare equal where equals would not.
        assertEquals(0, BigDecimal("30.00").compareTo(reservation.parkingProduct?.amount))
    }

    @Test
    fun boundsSearchShowsEachPageUpToTheTenth() {
        val parking = BackendServer.store().parking
        // With one car park per page, the count of markers equals the count of pages that reached
        // the map.
        parking.searchPageSize = 1
        for (n in 1..6) {
            parking.carParks += Parking.CarPark().apply {
                id = "extra$n"; grsId = "990$n"; name = "Extra $n"; country = "GB"
                // n/100.0 puts Extra 1 to Extra 6 at latitudes 51.51 to 51.56, all inside the box
                // moved to below. The extras are appended after the seeded car parks, so pages 7
                // to 10 carry Extra 1 to Extra 4 and Extra 5 falls past the tenth page.
                latitude = 51.50 + n / 100.0; longitude = -0.20
            }
        }
        map.moveCamera(LatLngBounds(LatLng(51.45, -0.35), LatLng(51.60, 0.05)))

        // Twelve car parks in the box, one a page: the first ten pages reach the map.
        Host.until { MapScreen.markers(map).size >= 10 }
        // Settling once more lets any further page land before the count is checked, so an
        // eleventh page would fail the assert.
        Host.settle()
        val shown = MapScreen.markers(map)
        assertEquals(shown.toString(), 10, shown.size)
        assertTrue(shown.containsAll(listOf("The O2 Car Park", "Wembley Stadium Car Park", "Extra 4")))
        assertFalse(shown.contains("Extra 5"))
    }

    @Test
    fun searchesWithoutResultsOrWithAFailedCallEndWithoutResults() {
        // No car park goes by the name: the search closes and the default lists come back.
        MapScreen.type(map, "Nowhere")
        Host.until { map.findViewById<EditText>(R.id.address_edit_text).text.isEmpty() }
        assertEquals("", map.findViewById<EditText>(R.id.address_edit_text).text.toString())
        assertTrue(MapScreen.rows(map).any { it.startsWith("Nearby") })

        // The search service can't be reached: the map keeps what it had, and searches again later.
        Host.until { MapScreen.markers(map).isNotEmpty() }
        val before = MapScreen.markers(map)
        // Points the backend at an address the search cannot reach, so this camera move's search
        // fails.
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:9/")
        map.moveCamera(LatLngBounds(LatLng(51.45, -0.35), LatLng(51.60, 0.05)))
        Host.settle()
        assertEquals(before, MapScreen.markers(map))
        BackendServer.start()
        // After the backend starts again, the box here is a little wider than the failed one. The
        // later search then finds The O2 Car Park.
        map.moveCamera(LatLngBounds(LatLng(51.44, -0.36), LatLng(51.61, 0.06)))
        Host.until { MapScreen.markers(map).contains("The O2 Car Park") }
    }
}
