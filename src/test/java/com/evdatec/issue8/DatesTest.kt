package com.evdatec.issue8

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
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.evdatec.ui.reservation.duration.DurationPickerActivity
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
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

/** Dates and times from the purchase screen: book in advance's start and end, park until, the calendar's day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class DatesTest {

    @After
    fun stop() {
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun bookInAdvanceTimesArePricedAndAProductChosen() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.book_in_advance_button)
        val picker = Host.settle()
        assertTrue(picker is DurationPickerActivity)
        // The times of the purchase (three hours) have two rates at Covent Garden: on to the chooser.
        Screen.tap(picker, R.id.next_button)
        val chooser = Host.settle()
        assertTrue(chooser is ProductChooserActivity)
        assertTrue(Host.texts(chooser).toString(), Host.texts(chooser).containsAll(listOf("£16.00", "Day pass", "£27.00")))
        val rows = chooser.findViewById<RecyclerView>(R.id.booking_rates_recycler_view)
        rows.measure(0, 0)
        rows.layout(0, 0, 360, 1000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Screen.tap(chooser, R.id.book_button)
        Host.settle()
        assertTrue(chooser.isFinishing)
        Host.back(chooser)
        assertTrue(picker.isFinishing)
        assertEquals(purchase, Host.back(picker))
        val reservation = Indigo.getAppDependencies().reservationManager().reservation
        assertEquals(ReservationType.BOOK_IN_ADVANCE, reservation.parkingType)
        assertEquals("110202", reservation.parkingProduct?.rateId)
        assertEquals("£27.00", PurchaseTest.total(purchase))
    }

    @Test
    fun parkUntilOnTheWheelPricesTheStayToThatTime() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.pdv_duration_purchase_view)
        val wheel = Host.settle()
        wheel.findViewById<View>(R.id.untilBtn).performClick()
        Host.settle()
        val until = wheel.findViewById<DurationPicker>(R.id.duration_picker_until).toTime
        val price = wheel.findViewById<TextView>(R.id.price_text).text.toString()
        Screen.tap(wheel, R.id.primary_button)
        Host.settle()
        assertEquals(purchase, Host.back(wheel))
        assertEquals(until, Indigo.getAppDependencies().reservationManager().reservation.parkingTime?.chosenToDateTime)
        assertEquals(price, PurchaseTest.total(purchase))
    }

    @Test
    fun theCalendarContinuesOnlyWithADayPicked() {
        val purchase = PurchaseTest.purchase()
        val calendar = Host.open(CalendarActivity.createIntentWithOptions(purchase, CalendarAdapter.CalendarSelectionType.SINGLE, null))
        val button = calendar.findViewById<View>(R.id.continue_button).findViewById<View>(R.id.button)
        assertFalse(button.isEnabled)
        val month = calendar.findViewById<RecyclerView>(R.id.calendar).findViewHolderForAdapterPosition(1)!!.itemView
        var day: View = month.findText("10")!!
        while (!day.isClickable) day = day.parent as View
        day.performClick()
        Host.settle()
        assertTrue(button.isEnabled)
        assertTrue(calendar.findViewById<TextView>(R.id.start_date_text).text.startsWith("10 "))
    }

    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
