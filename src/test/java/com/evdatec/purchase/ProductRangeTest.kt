/*
 * Tests the purchase screen's reservation types other than park again: book in advance, pay now
 * with its most popular products, up-sells, and season tickets with their waiting list and
 * auto-renew steps. Each test signs in the seed account, picks a car park on the map through
 * purchaseAt, and follows the screens that open from there. The results are read from the backend
 * store and from the app's current reservation. The After step stops Koin and resets the store, so
 * changes to the seed data never reach the next test.
 */
package com.evdatec.purchase

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.ParkingSeed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.launch.Returning
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import com.evdatec.model.parcel.rate.DisplayRateParcel
import com.evdatec.ui.map.MapActivity
import com.evdatec.ui.map.MapScreen
import com.evdatec.ui.mostpopularproduct.MostPopularProductActivity
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.evdatec.ui.mypurchase.upsell.UpSellProductsActivity
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Currency

/**
 * The purchase screen's reservation types beyond park now, the most popular products and the
 * product chooser's up-sell, waiting-list and auto-renew steps, as the seed account picks them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class ProductRangeTest {

    /**
     * Getters rather than stored values: each use reads the store and the app dependencies at that
     * moment, not once when the test instance is created.
     */
    private val parking get() = BackendServer.store().parking
    private val reservation get() = Indigo.getAppDependencies().reservationManager().reservation

    @After
    fun stop() {
        stopKoin()
        BackendServer.store().reset()
    }

    private fun tapRow(screen: Activity, list: Int, position: Int) {
        val rows = screen.findViewById<RecyclerView>(list)
        // Measuring and laying out the list with a fixed size makes it bind its rows. Without
        // this, findViewHolderForAdapterPosition returns null and the !! throws.
        rows.measure(0, 0)
        rows.layout(0, 0, 360, 1000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Collects the texts of the latest dialog, depth first, in child order. The list is empty when
     * no dialog has been shown.
     */
    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // isShown leaves out hidden views, so only the texts the user can see are compared.
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let(::walk)
        return texts
    }

    @Test
    fun bookInAdvanceIsChosenForItsTimesAndPriced() {
        val purchase = purchaseAt("Covent Garden Car Park")
        Screen.tap(purchase, R.id.book_in_advance_button)
        val picker = Host.settle()
        // next_button is looked up inside price_section, so the button tapped is the one in that
        // section.
        Screen.tap(picker.findViewById<View>(R.id.price_section), R.id.next_button)
        val chooser = Host.settle()
        assertTrue(chooser is ProductChooserActivity)
        assertTrue(Host.texts(chooser).toString(), Host.texts(chooser).containsAll(listOf("Pay by the hour", "£5.00", "Day pass", "£27.00")))
        // Row 1 is the day pass. The checks below find its rate, 110202, and its £27.00 on the
        // purchase screen.
        tapRow(chooser, R.id.booking_rates_recycler_view, 1)
        Screen.tap(chooser, R.id.book_button)
        Host.settle()
        assertTrue(chooser.isFinishing)
        // Going back from the finished chooser makes the time picker finish too, which leaves the
        // purchase screen on top.
        Host.back(chooser)
        assertTrue(picker.isFinishing)
        assertEquals(purchase, Host.back(picker))
        assertEquals(ReservationType.BOOK_IN_ADVANCE, reservation.parkingType)
        assertEquals("110202", reservation.parkingProduct?.rateId)
        assertEquals("£27.00", PurchaseTest.total(purchase))
    }

    @Test
    fun payNowOffersTheMostPopularProductsAndPricesTheOneChosen() {
        val purchase = purchaseAt("Covent Garden Car Park")
        Screen.tap(purchase, R.id.pay_now_button)
        val popular = Host.settle()
        assertTrue(popular is MostPopularProductActivity)
        // The pay-now product listed is the hourly rate at £16.00. Choosing it sets the
        // reservation type and leaves that price as the total.
        assertTrue(Host.texts(popular).toString(), Host.texts(popular).containsAll(listOf("Pay by the hour", "£16.00")))
        Screen.tap(popular, R.id.btn_pay_now)
        Host.settle()
        assertTrue(popular.isFinishing)
        assertEquals(purchase, Host.back(popular))
        assertEquals(ReservationType.PAY_NOW, reservation.parkingType)
        assertEquals("£16.00", PurchaseTest.total(purchase))
    }

    /**
     * Opens the up-sell screen directly with a rate parcel built from the seed rate's name, the
     * car park, GB and GBP. Host.launch runs first so the app's dependencies exist, and the final
     * settle lets the screen load its products.
     */
    private fun upSell(rateId: String, carPark: String): Activity {
        Host.launch()
        val intent = UpSellProductsActivity.createIntent(RuntimeEnvironment.getApplication(),
            DisplayRateParcel(rateId, parking.rate(rateId).name, carPark, "GB", null, null, Currency.getInstance("GBP")))
        return Robolectric.buildActivity(UpSellProductsActivity::class.java, intent).setup().get().also { Host.settle() }
    }

    @Test
    fun upSellOptionsArePricedAndThePickedOneReturned() {
        // Rate 110101 at Trafalgar has up-sells, each shown with its added price.
        val screen = upSell("110101", ParkingSeed.TRAFALGAR)
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).containsAll(
            listOf("Pay by the hour", "Park and valet wash", "+ £12.00", "Day pass", "+ £19.50")))
        tapRow(screen, R.id.products_list, 1)
        Screen.tap(screen, R.id.continue_button)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The chosen row 1 comes back in the "args.upsell_product" extra as up-sell rate 110103.
        val picked = shadowOf(screen).resultIntent.getSerializableExtra("args.upsell_product") as UpSellProductDomainModel
        assertEquals("110103", picked.upSellRateId)
    }

    @Test
    fun aRateWithoutUpSellsGoesOnAsChosen() {
        // Rate 110201 at Covent Garden has no up-sells. The screen finishes as soon as it opens,
        // with RESULT_OK and no extras.
        val screen = upSell("110201", ParkingSeed.COVENT_GARDEN)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertNull(shadowOf(screen).resultIntent?.extras)
    }

    /** A season ticket at King's Cross from the purchase screen, its calendar and the product chooser. */
    private fun seasonTicket(data: () -> Unit = {}): Activity {
        // data runs after sign-in and before launch, so a change to the seed data is in place
        // before any screen loads.
        val purchase = purchaseAt("King's Cross Car Park", data)
        Screen.tap(purchase, R.id.season_ticket_button)
        val calendar = Host.settle()
        // Position 1 is the calendar's second month. The text "10" is not clickable itself, so the
        // loop climbs its parents until it reaches the clickable day cell.
        var day: View = calendar.findViewById<RecyclerView>(R.id.calendar).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewWithText("10")!!
        while (!day.isClickable) day = day.parent as View
        day.performClick()
        Host.settle()
        Screen.tap(calendar, R.id.continue_button)
        val chooser = Host.settle()
        assertTrue(Host.texts(chooser).toString(), Host.texts(chooser).containsAll(listOf("Monthly season ticket", "£220.00")))
        // Row 0 is the monthly season ticket at £220.00, rate 110302. Booking it raises a dialog:
        // the sold-out offer, or the auto-renew question.
        tapRow(chooser, R.id.booking_rates_recycler_view, 0)
        Screen.tap(chooser, R.id.book_button)
        Host.settle()
        return chooser
    }

    @Test
    fun aSoldOutSeasonTicketJoinsItsWaitingListOnce() {
        val chooser = seasonTicket()
        // The seed account waits for this product already.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("You are on this waiting list already."))
        // The size is counted before the seed's own record is removed, so after the second join
        // the same count means exactly one new record was added.
        val records = parking.waitingList.size
        parking.waitingList.removeIf { it.key == ParkingSeed.WAITING_LIST_KEY }

        Screen.tap(chooser, R.id.book_button)
        Host.settle()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("This product is sold out. Join its waiting list?"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertEquals(records, parking.waitingList.size)
        assertEquals("110302", parking.waitingList.last().rateId)
        // Joining a waiting list books nothing, so the reservation gets no type.
        assertNull(reservation.parkingType)
    }

    @Test
    fun aSeasonTicketAsksForAutoRenewConsent() {
        // Marking 110302 as available before launch makes booking ask for auto-renew consent
        // instead of offering the waiting list.
        val chooser = seasonTicket { parking.rate("110302").soldOut = false }
        // second_button is the dialog button the test uses to give consent, as the checks on
        // autoRenewEnabled and the rate id below confirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_button).performClick()
        Host.settle()
        assertTrue(chooser.isFinishing)
        assertTrue(reservation.autoRenewEnabled)
        assertEquals("110302", reservation.parkingProduct?.rateId)
    }

    /**
     * Depth-first search for an exact text match. It returns the first match in child order, or
     * null.
     */
    private fun View.findViewWithText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(text) }
        else -> null
    }

    companion object {
        /** The seed account signed in opens the purchase screen of a car park chosen on the map. */
        fun purchaseAt(name: String, data: () -> Unit = {}): Activity {
            // Signs the seed account in before the home screen launches.
            Returning.signedIn()
            data()
            val home = Host.launch()
            // Location permission is granted before the map opens.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val map = Host.open(MapActivity.createIntent(home))
            // Only the first word of the name is typed, for example "King's", and the test then
            // waits for a row that starts with the full name.
            MapScreen.type(map, name.substringBefore(' '))
            Host.until { MapScreen.rows(map).any { it.startsWith(name) } }
            MapScreen.tapRow(map, name)
            // Settles repeatedly until the purchase screen is on top, then returns it.
            Host.until { Host.settle() is MyPurchaseActivity }
            return Host.settle()
        }
    }
}
