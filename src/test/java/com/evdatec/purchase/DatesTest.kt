/*
 * Tests the purchase screen's date and time choices against the in-memory backend. The first test
 * opens the duration wheel from the purchase screen and switches it to "until" mode. It reads the
 * picker's end time and price before confirming, then checks that the reservation and the purchase
 * total took both. The second test opens the calendar screen directly in single-day mode and finds
 * the text for day 10 with findText. It checks that its continue button is enabled only after that
 * day is clicked.
 */
package com.evdatec.purchase

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.designsystem.view.durationpicker.DurationPicker
import com.evdatec.ui.reservation.calendar.CalendarActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Dates and times from the purchase screen: park until, the calendar's day (book in advance: ProductRangeTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class DatesTest {

    @After
    fun stop() {
        // Koin and the shared backend store are cleared so each test starts from nothing.
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun parkUntilOnTheWheelPricesTheStayToThatTime() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.pdv_duration_purchase_view)
        val wheel = Host.settle()
        wheel.findViewById<View>(R.id.untilBtn).performClick()
        Host.settle()
        // The end time and the price are read before confirming, because the wheel screen closes
        // afterwards.
        val until = wheel.findViewById<DurationPicker>(R.id.duration_picker_until).toTime
        val price = wheel.findViewById<TextView>(R.id.price_text).text.toString()
        Screen.tap(wheel, R.id.primary_button)
        Host.settle()
        assertEquals(purchase, Host.back(wheel))
        // parkingTime is nullable; a null leaves null on the right and fails the comparison.
        assertEquals(until, Indigo.getAppDependencies().reservationManager().reservation.parkingTime?.chosenToDateTime)
        assertEquals(price, PurchaseTest.total(purchase))
    }

    @Test
    fun theCalendarContinuesOnlyWithADayPicked() {
        val purchase = PurchaseTest.purchase()
        // The purchase screen is only the context for the intent; the calendar is opened directly,
        // not through the purchase screen's controls.
        val calendar = Host.open(CalendarActivity.createIntentWithOptions(purchase, CalendarAdapter.CalendarSelectionType.SINGLE, null))
        // The continue control is a container, and its enabled state is read from the button
        // inside it.
        val button = calendar.findViewById<View>(R.id.continue_button).findViewById<View>(R.id.button)
        assertFalse(button.isEnabled)
        // The month at adapter position 1 has to be laid out, or the !! fails.
        val month = calendar.findViewById<RecyclerView>(R.id.calendar).findViewHolderForAdapterPosition(1)!!.itemView
        var day: View = month.findText("10")!!
        // The "10" text may sit inside the day cell rather than being the cell itself, so the loop
        // climbs to the first clickable ancestor; with none, the cast fails at the top of the
        // tree.
        while (!day.isClickable) day = day.parent as View
        day.performClick()
        Host.settle()
        assertTrue(button.isEnabled)
        // The start date is written with the day first, followed by a space.
        assertTrue(calendar.findViewById<TextView>(R.id.start_date_text).text.startsWith("10 "))
    }

    /**
     * This is a depth-first search in child order, and it needs an exact match of the whole text;
     * it returns the view itself when that view matches, and null when nothing under it does.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
