/*
 * Opens the car park details screen from a row of the map's list and checks its fields, usage
 * chart, contact links and buttons. details waits for the named row, clicks the info icon on a
 * view the list adapter builds for that position, and returns the settled CarParkActivity. Links
 * that leave the app are read from Host.outside, and results are checked in the reservation
 * manager and in the map list's section rows.
 */
package com.evdatec.ui.carpark

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.LoginTextInputField
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.map.MapActivity
import com.evdatec.ui.map.MapScreen
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.github.mikephil.charting.charts.BarChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The car park details screen, opened from a car park in the map's list. */
@RunWith(RobolectricTestRunner::class)
class CarParkDetailsTest {

    @After
    fun stop() = stopKoin()

    private fun details(map: MapActivity, name: String): CarParkActivity {
        val list = map.findViewById<ListView>(R.id.lv)
        // The list fills after the map opens, so the test waits before taking the row's position.
        Host.until { MapScreen.rows(map).any { it.startsWith(name) } }
        val position = MapScreen.rows(map).indexOfFirst { it.startsWith(name) }
        // The row view is built from the adapter for that position instead of taken from the
        // ListView's children, so this works whether or not the row is on screen.
        list.adapter.getView(position, null, list).findViewById<View>(R.id.info_icon).performClick()
        return Host.settle() as CarParkActivity
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Design-system buttons hold an inner view with id button, and the click goes to that. Other
     * views, where the lookup finds nothing, are clicked themselves.
     */
    private fun tap(view: View) = (view.findViewById<View>(R.id.button) ?: view).performClick()

    @Test
    fun detailsShowTheCarParkAndSelectBooksIt() {
        val map = MapScreen.open()
        val screen = details(map, "Covent Garden Car Park")

        // The brand logo loads after the screen opens, so the checks wait until it has a drawable.
        Host.until { screen.findViewById<ImageView>(R.id.brand_logo_image_view).drawable != null }
        assertEquals("Covent Garden Car Park", text(screen, R.id.caption_nine))
        assertEquals("21 Parker Street, London, Greater London, WC2B 5PW, GB", text(screen, R.id.label_top))
        assertEquals("From £5.00", text(screen, R.id.caption_eight))
        assertEquals("07:00 - 23:00", text(screen, R.id.monday_hours_text_view))
        assertEquals("+44 20 7946 0102", text(screen, R.id.caption_fifteen))
        val values = mutableListOf<String>()
        // Unlike the filtered walk in the activities test, this collects every TextView whatever
        // its visibility.
        fun walk(view: View) {
            if (view is TextView) values += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen.findViewById(R.id.car_park_details_container))
        assertTrue(values.toString(), values.containsAll(listOf("Up to 2 hours", "£9.00", "Toilets", "Cash", "Above ground")))
        assertNotNull(screen.findViewById<ImageView>(R.id.brand_logo_image_view).drawable)

        // The usage chart shows today's hours, and another day's when it is chosen.
        val spinner = screen.findViewById<Spinner>(R.id.spinner)
        // The spinner starts on today. DayOfWeek.value runs from 1 for Monday, so Wednesday (3)
        // means position 2.
        assertEquals(LocalDate.now().dayOfWeek.value - 1, spinner.selectedItemPosition)
        val chart = screen.findViewById<BarChart>(R.id.bar_chart)
        // One bar per hour gives 24 entries. Position 6 selects Sunday, and entry 12 is that day's
        // thirteenth hour.
        assertEquals(24, chart.data.dataSets[0].entries.size)
        spinner.setSelection(6)
        Host.settle()
        assertEquals(0.37f, chart.data.dataSets[0].entries[12].y, 0.001f)

        screen.findViewById<View>(R.id.mail_text_view).performClick()
        screen.findViewById<View>(R.id.caption_fifteen).performClick()
        screen.findViewById<View>(R.id.label_top).performClick()
        Host.settle()
        // Each click starts an intent that leaves the app and is recorded in Host.outside. They
        // are compared as a set, so the order of the clicks does not matter.
        assertEquals(setOf("mailto:covent-garden-car-park@parking.example", "tel:+44 20 7946 0102",
            "https://www.google.com/maps/dir/?api=1&destination=51.515,-0.1215"), Host.outside.map { it.dataString }.toSet())

        // The button is expected to put the car park into the reservation manager and, once the
        // screen is left, bring up MyPurchaseActivity. The map's "Recent" section must then list
        // it first.
        tap(screen.findViewById(R.id.secondary_button_three))
        Host.back(screen)
        Host.until { Host.settle() is MyPurchaseActivity }
        assertEquals("Covent Garden Car Park", Indigo.getAppComponent().reservationManager().reservation.carPark?.name)
        val rows = MapScreen.rows(map)
        assertTrue(rows.toString(), rows[rows.indexOf("Recent") + 1].startsWith("Covent Garden Car Park"))
    }

    @Test
    fun favouriteAsksToLogInThenListsTheCarParkAmongTheMapsFavourites() {
        val map = MapScreen.open()
        val screen = details(map, "Covent Garden Car Park")
        // Without a signed-in account the favourite icon opens the login screen. After signing in
        // the icon is tapped again, and the car park must head the map's "Favourites" section.
        screen.findViewById<View>(R.id.icon_two).performClick()
        val login = Host.settle()
        assertTrue(login is LoginActivity)

        login.findViewById<LoginTextInputField>(R.id.login_screen_email_input).setText(Seed.EMAIL)
        login.findViewById<LoginTextInputField>(R.id.login_screen_password_input).setText(Seed.PASSWORD)
        tap(login.findViewById(R.id.login_screen_login_btn))
        Host.until { Indigo.getAppComponent().accountManager().isLoggedIn }
        screen.findViewById<View>(R.id.icon_two).performClick()
        Host.back(screen)

        val rows = MapScreen.rows(map)
        val favourites = rows.indexOf("Favourites")
        assertTrue(rows.toString(), rows[favourites + 1].startsWith("Covent Garden Car Park"))
    }

    @Test
    fun anOpngoCarParkOpensItsPageInTheUsersLanguage() {
        val screen = details(MapScreen.open(), "Trafalgar Square Car Park")
        tap(screen.findViewById(R.id.secondary_button_two))
        Host.settle()
        // single() also checks that exactly one outside intent was recorded.
        assertEquals("https://www.parking.example/en/opngo/trafalgar-square", Host.outside.single().dataString)
    }
}
