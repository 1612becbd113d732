/*
 * Tests buying a reservation on the purchase screen, which the seed account reaches from the home
 * page's "park again": Covent Garden for three hours at £16.00. The tests cover the promo code,
 * payment and parking pass, the duration wheel, the product chooser, events filtered by calendar
 * dates, and an expired code. The companion's purchase, total and applyPromoCode are also used by
 * the other purchase tests. The After step stops Koin and resets the backend store so that each
 * test starts again from the seed.
 */
package com.evdatec.purchase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Parking
import backend.ParkingSeed
import backend.Seed
import com.evdatec.Browser
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.durationpicker.CustomWheelPicker
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.ui.activitiespage.activitieswebview.WebViewActivity
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.evdatec.ui.reservation.duration.wheel.DurationWheelActivity
import com.evdatec.ui.reservation.eventchooser.EventChooserActivity
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/**
 * Buying a reservation on the purchase screen, as the seed account does from the home page's
 * "park again" (its last car park, Covent Garden, for three hours at £16.00), against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class PurchaseTest {

    @After
    fun stop() {
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun reservationIsPricedPaidAndConfirmed() {
        val purchase = purchase()
        // The price before any code: three hours at Covent Garden.
        assertEquals("£16.00", total(purchase))
        applyPromoCode(purchase, "SAVE10")
        // SAVE10 takes £1.60 off £16.00.
        assertEquals("£14.40", total(purchase))
        Screen.swipe(purchase)
        val done = Host.settle()
        assertTrue(Host.texts(done).toString(), done is ThankYouActivity)
        val reservation = BackendServer.store().parking.reservations.last()
        assertEquals(Parking.ACTIVE, reservation.status)
        // The stored reservation belongs to Covent Garden's car park, id 1102.
        assertEquals("1102", reservation.carParkId)
        // compareTo, not equals, so the scale of the stored amount does not matter.
        assertEquals(0, BigDecimal("14.40").compareTo(reservation.amount))
        assertEquals("SAVE10", reservation.promoCode)
        assertTrue(Host.texts(done).toString(), Host.texts(done).contains("Open your parking pass"))

        Screen.tap(done, R.id.tv_thank_you_open_pass)
        val pass = Host.settle()
        assertTrue(pass is WebViewActivity)
        // The pass page loaded in the web view names the stored reservation's passKey, which ties
        // the page to this purchase.
        assertTrue(Browser.page(Browser.webView(pass.window.decorView)!!).contains("Parking pass ${reservation.passKey}"))
    }

    @Test
    fun durationIsChosenOnTheWheelAndPriced() {
        val purchase = purchase()
        Screen.tap(purchase, R.id.pdv_duration_purchase_view)
        val wheel = Host.settle()
        assertTrue(wheel is DurationWheelActivity)
        assertTrue(Host.texts(wheel).toString(), Host.texts(wheel).contains("£5.00"))
        // A tap on the row below the middle one steps to the next duration (30 minutes, 1, 2, 3
        // hours) and prices it, one on the row above it to the one before. Robolectric draws no
        // frames: the wheel's scroll is run as a frame's draw runs it.
        val picker = wheel.findViewById<View>(R.id.duration_picker).findViewById<CustomWheelPicker>(R.id.wheel)
        // Three taps below the middle reach value 3 at £16.00. One tap above goes back to value 2
        // at £9.00, which is the duration the purchase is then priced at.
        for ((down, value, price) in listOf(Triple(0.9f, 1, "£5.00"), Triple(0.9f, 2, "£9.00"), Triple(0.9f, 3, "£16.00"), Triple(0.1f, 2, "£9.00"))) {
            Screen.touch(picker, down = down)
            // computeScroll is called on every poll so the scroll advances. The wait ends once the
            // value and its price both show.
            Host.until { picker.computeScroll(); picker.value == value && Host.texts(wheel).contains(price) }
        }
        Screen.tap(wheel, R.id.primary_button)
        Host.settle()
        assertTrue(wheel.isFinishing)
        assertEquals(purchase, Host.back(wheel))
        // Two hours costs £9.00, the price the wheel showed last.
        assertEquals("£9.00", total(purchase))
    }

    @Test
    fun productIsChosenAndTheChooserReturnsToThePurchase() {
        val purchase = purchase()
        Screen.tap(purchase, R.id.parking_product_layout)
        val chooser = Host.settle()
        assertTrue(chooser is ProductChooserActivity)
        assertTrue(Host.texts(chooser).toString(), Host.texts(chooser).contains("£16.00"))
        // Row 0 is rate 110201 at £16.00, the product already chosen, so the total does not
        // change.
        tapRow(chooser, R.id.booking_rates_recycler_view, 0)
        Screen.tap(chooser, R.id.book_button)
        // Booking returns straight to the purchase screen, with no extra step in between.
        assertEquals(purchase, Host.settle())
        assertTrue(chooser.isFinishing)
        assertEquals("110201", Indigo.getAppDependencies().reservationManager().reservation.parkingProduct?.rateId)
        assertEquals("£16.00", total(purchase))
    }

    @Test
    fun eventIsChosenAtItsCarPark() {
        val purchase = purchase()
        // Opens the event chooser for The O2 directly, over the purchase screen.
        val chooser = Host.open(EventChooserActivity.createIntent(purchase, ParkingSeed.THE_O2))
        assertTrue(Host.texts(chooser).toString(), Host.texts(chooser).containsAll(listOf("Arena concert", "£25.00", "£35.00")))
        // Row 1 is the event product the test books, rate 110503.
        tapRow(chooser, R.id.event_chooser_list, 1)
        Screen.tap(chooser, R.id.confirm_button)
        Host.settle()
        assertTrue(chooser.isFinishing)
        val reservation = Indigo.getAppDependencies().reservationManager().reservation
        assertEquals(ReservationType.EVENT, reservation.parkingType)
        assertEquals("110503", reservation.parkingProduct?.rateId)
    }

    @Test
    fun eventsAreFilteredByTheDatesPickedInTheCalendar() {
        val purchase = purchase()
        val events = Host.open(EventChooserActivity.createIntent(purchase, ParkingSeed.THE_O2))
        // The calendar opens from the chip button inside calendar_button.
        events.findViewById<View>(R.id.calendar_button).findViewById<View>(R.id.chip_button).performClick()
        val calendar = Host.settle()
        assertTrue(calendar is CalendarActivity)
        // Two days of the month after next, after the concert (a week from now).
        val month = calendar.findViewById<RecyclerView>(R.id.calendar).findViewHolderForAdapterPosition(2)!!.itemView
        for (day in listOf("10", "12")) {
            var view = month.findViewWithText(day)!!
            // The day number is not clickable itself, so the loop climbs its parents until it
            // reaches the clickable day cell.
            while (!view.isClickable) view = view.parent as View
            view.performClick()
            Host.settle()
        }
        // The trailing space checks the day number alone, so "10" cannot match a longer number
        // such as "100".
        assertTrue(calendar.findViewById<TextView>(R.id.start_date_text).text.startsWith("10 "))
        assertTrue(calendar.findViewById<TextView>(R.id.end_date_text).text.startsWith("12 "))
        Screen.tap(calendar, R.id.continue_button)
        // Going back from the calendar lands on the event list, now filtered to the 10th–12th,
        // which holds no events.
        assertEquals(events, Host.back(calendar))
        assertTrue(Host.texts(events).toString(), Host.texts(events).contains("No events found."))
    }

    @Test
    fun expiredPromoCodeIsRefused() {
        val purchase = purchase()
        applyPromoCode(purchase, "EXPIRED5")
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).any { it.contains("expired", ignoreCase = true) })
        // A refused code leaves the price as it was.
        assertEquals("£16.00", total(purchase))
    }

    companion object {
        /** Logs in from the start, taps "park again" on the home page and returns the purchase screen. */
        fun purchase(): Activity {
            // The onboarding seen before, as a returning user's is.
            Indigo.appDependencies.preferenceStore.setVersion(Int.MAX_VALUE)
            Indigo.appDependencies.preferenceStore.isLoggedIn()
            Host.launch()
            // Opens the login screen directly and logs in with the seed account's email and
            // password.
            val login = Host.open(LoginActivity.buildIntent(RuntimeEnvironment.getApplication()))
            login.findViewById<BaseEditTextField>(R.id.login_screen_email_input).setText(Seed.EMAIL)
            login.findViewById<BaseEditTextField>(R.id.login_screen_password_input).setText(Seed.PASSWORD)
            Screen.tap(login, R.id.login_screen_login_btn)
            val home = Host.settle()
            Screen.tap(home, R.id.park_again_button)
            val purchase = Host.settle()
            // The message shows the screen's texts when another screen opened instead.
            assertTrue(Host.texts(purchase).toString(), purchase is MyPurchaseActivity)
            return purchase
        }

        private fun View.findViewWithText(text: String): View? = when {
            this is TextView && this.text.toString() == text -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(text) }
            else -> null
        }

        private fun tapRow(screen: Activity, list: Int, position: Int) {
            val rows = screen.findViewById<RecyclerView>(list)
            // Measuring and laying out the list makes it bind its rows. Without this, the lookup
            // returns null and the !! throws.
            rows.measure(0, 0)
            rows.layout(0, 0, 360, 1000)
            rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }

        /**
         * Returns the total price as displayed, currency sign included, for example "£16.00".
         */
        fun total(purchase: Activity) = purchase.findViewById<TextView>(R.id.tv_total_price).text.toString()

        fun applyPromoCode(purchase: Activity, code: String) {
            // Types into the first text field found under promo_code_input, then applies the code.
            // The settle lets the new price or the error show.
            Screen.type(purchase.window.decorView, R.id.promo_code_input, code)
            Screen.tap(purchase, R.id.promo_code_button)
            Host.settle()
        }
    }
}
