/*
 * Opens the filter screen from the map and checks the chosen features held by the app component's
 * reservation manager, the map's chips and label, and the order of the map list. A test either
 * applies new choices or clears and closes, and the manager's list is compared after the filter
 * screen is left.
 */
package com.evdatec.ui.filter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.purchase.Screen
import com.evdatec.ui.map.MapScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Filtering the map's car parks by their features. */
@RunWith(RobolectricTestRunner::class)
class FilterTest {

    @After
    fun stop() = stopKoin()

    /**
     * The list is read from the reservation manager on every use, so each check sees its state at
     * that moment.
     */
    private val chosen get() = Indigo.getAppComponent().reservationManager().carParks

    private fun boxes(screen: Activity): List<CheckBox> {
        val container = screen.findViewById<ViewGroup>(R.id.filter_container)
        // Every child of filter_container is cast to CheckBox, so any other kind of view there
        // fails the test with a ClassCastException.
        return (0 until container.childCount).map { container.getChildAt(it) as CheckBox }
    }

    private fun tap(view: View) = (view.findViewById<View>(R.id.button) ?: view).performClick()

    @Test
    fun chosenFiltersNarrowTheMapsCarParks() {
        val map = MapScreen.open()
        Screen.touch(map.findViewById(R.id.button_select_filter))
        val filters = Host.settle() as FilterActivity
        assertEquals(9, boxes(filters).size)
        // Boxes are chosen by their label, and the manager's list must follow the order of the
        // boxes on screen.
        boxes(filters).filter { it.text == "Toilets" || it.text == "Open 24/7" }.forEach { it.isChecked = true }
        tap(filters.findViewById(R.id.apply_button))
        Host.back(filters)

        assertEquals(listOf(ParkingFeature.WC, ParkingFeature.OPEN_24_7), chosen)
        val chips = map.findViewById<ViewGroup>(R.id.default_filters)
        assertEquals(2, chips.childCount)
        assertEquals("Filters (2)", map.findViewById<View>(R.id.button_select_filter).findViewById<TextView>(R.id.label).text)
        // Row 1 must be Trafalgar Square and row 2 the "Favourites" header, with the rows
        // refreshed asynchronously after the filter changes.
        Host.until { MapScreen.rows(map).let { it[1].startsWith("Trafalgar Square Car Park") && it[2] == "Favourites" } }
    }

    @Test
    fun clearUnchecksAndCloseKeepsTheFormerChoice() {
        val map = MapScreen.open()
        // A choice set before the screen opens must show as the one checked box.
        Indigo.getAppComponent().reservationManager().setCarParks(listOf(ParkingFeature.CAR_WASH))
        Screen.touch(map.findViewById(R.id.button_select_filter))
        val filters = Host.settle() as FilterActivity
        assertEquals(listOf("Car wash"), boxes(filters).filter { it.isChecked }.map { it.text })

        // Clearing unchecks the boxes, but back finishes with RESULT_CANCELED and leaves the
        // manager's earlier choice of CAR_WASH in place.
        filters.findViewById<View>(R.id.clear_button).performClick()
        assertTrue(boxes(filters).none { it.isChecked })
        filters.findViewById<View>(R.id.back_button).performClick()
        assertTrue(filters.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).resultCode)
        assertEquals(listOf(ParkingFeature.CAR_WASH), chosen)
    }
}
