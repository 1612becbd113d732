/*
 * Drives the main screen's activities tab under Robolectric and checks both the rendered views and
 * the records in BackendServer's store. Before each test the store is reset and filled from Seed,
 * and Koin is stopped after each test. Each test signs in through activities() and then clicks
 * rows, sheets and dialogs. It calls Host.settle or Host.until after every interaction so the
 * screen catches up before the next lookup. The private helpers walk the view tree: texts gathers
 * visible non-blank text, find returns the first view of a class, and row and locations read
 * location_text from the RecyclerView children that are currently laid out.
 */
package com.evdatec.ui.activitiespage

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import activities.ActivitiesPage
import app.waitinglist.WaitingListView
import backend.BackendServer
import backend.Parking
import backend.ParkingSeed
import backend.Seed
import backend.Subscriptions
import com.evdatec.Browser
import com.evdatec.subscription.SubscriptionSteps
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.designsystem.view.IndigoSwitch
import com.evdatec.designsystem.view.button.BaseButton
import com.evdatec.ui.activitiespage.activitieswebview.WebViewActivity
import com.evdatec.ui.activitiespage.extend.ExtendParkingActivity
import com.evdatec.ui.invoicespage.InvoicesActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The user's activities, from the main screen's activities tab as the seed account sees
 * them after signing in, against the backend stand-in: reservations active and past, cancel,
 * auto-renew, vehicles, extension, receipt and pass, subscriptions with their invoices, wait list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class MyActivitiesTest {

    /**
     * This is a getter rather than a stored field, so every use asks BackendServer for its current
     * store and always sees the one that fillBackend reset.
     */
    private val store get() = BackendServer.store()
    private val parking get() = store.parking

    @Before
    fun fillBackend() {
        // The server is started before the store is touched. reset runs before Seed.fill, so each
        // test builds on the seeded records and not on what an earlier test added, such as the 24
        // extra reservations.
        BackendServer.start()
        store.reset()
        Seed.fill(store)
    }

    @After
    fun stop() = stopKoin()

    /**
     * The class-wide h2000dp height lets the RecyclerViews lay out every seeded row, which the
     * helpers need because they only read laid-out children. This test swaps it for a phone-sized
     * screen so the history has rows left to scroll to.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun reservationsShowActiveAndPastByPages() {
        val past = parking.reservation("70001")
        // This adds 24 copies of reservation 70001, each shifted k days earlier. For k = 3 the
        // copy has id "80003", confirmation "CP80003" and pass key "PK80003", so the history holds
        // more rows than its first page.
        for (k in 1..24) parking.reservations.add(copy(past, "8%04d".format(k), k.toLong()))
        val main = activities()
        val active = locations(page(main, ActivitiesPage.ACTIVE))
        assertTrue(active.toString(), active.containsAll(listOf("Trafalgar Square Car Park", "Covent Garden Car Park", "King's Cross Car Park")))
        // Index 1 of the pager is the history page, which has to be shown before it is looked up
        // by tag.
        main.findViewById<ViewPager>(R.id.otp_view_pager).currentItem = 1
        Host.settle()
        val list = page(main, ActivitiesPage.HISTORY).findViewById<RecyclerView>(R.id.recycler_view)
        // first is the count after the first load. Scrolling to its last row should fetch the next
        // page, so the count must grow past it.
        val first = list.adapter!!.itemCount
        list.scrollToPosition(first - 1)
        Host.settle()
        assertTrue("a second page of the history follows the first $first rows", list.adapter!!.itemCount > first)
    }

    @Test
    fun cancelAnUpcomingReservationAfterItsPolicy() {
        val main = activities()
        openSheet(main, "King's Cross Car Park").findViewById<View>(R.id.cancel_button).performClick()
        Host.settle()
        // The cancellation policy appears as an androidx AlertDialog, and its text must mention
        // 24.00 before the positive button confirms.
        val policy = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(policy.window!!.decorView).any { it.contains("24.00") })
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first wait is for the confirmation message. The extra settle lets the active list
        // refresh before the check that King's Cross has gone from it.
        Host.until { Host.texts(main).contains("Reservation cancelled. Any refund goes back to your payment card.") }
        Host.settle()
        assertEquals(Parking.CANCELLED, parking.reservation("70003").status)
        assertFalse(locations(page(main, ActivitiesPage.ACTIVE)).contains("King's Cross Car Park"))
    }

    @Test
    fun aReservationThatHasStartedIsNotCancelled() {
        val main = activities()
        val sheet = openSheet(main, "King's Cross Car Park")
        val reservation = parking.reservation("70003")
        // The start is moved five minutes into the past after the sheet opened but before cancel
        // is tapped. The check at tap time therefore sees a reservation already under way, shows
        // the not-possible message instead of the policy dialog, and leaves the status ACTIVE.
        reservation.start = ZonedDateTime.now(Parking.LONDON).minusMinutes(5)
        sheet.findViewById<View>(R.id.cancel_button).performClick()
        Host.until { Host.texts(main).contains(main.getString(R.string.activities_reservations_amend_not_possible)) }
        Host.settle()
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
        assertEquals(Parking.ACTIVE, reservation.status)
    }

    @Test
    fun endASeasonPassAutoRenewal() {
        val main = activities()
        // The seeded Trafalgar Square pass renews automatically, and the sheet's action_button is
        // expected to switch that off in the store.
        assertTrue(parking.reservation("70004").autoRenew)
        openSheet(main, "Trafalgar Square Car Park").findViewById<View>(R.id.action_button).performClick()
        Host.settle()
        assertFalse(parking.reservation("70004").autoRenew)
    }

    @Test
    fun changeTheVehiclesOfAReservation() {
        val account = store.accountByEmail(Seed.EMAIL)!!
        // deepCopy gives a separate object, so changing Tag, Id and idV3 on the copy leaves the
        // first vehicle untouched. This gives the chooser a second, distinguishable vehicle to
        // offer.
        val other = account.vehicles[0].deepCopy()
        other.addProperty("Tag", "AB12 CDE")
        other.addProperty("Id", 1099)
        other.addProperty("idV3", "1099")
        account.vehicles.add(other)
        val main = activities()
        val row = row(main, ActivitiesPage.ACTIVE, "Covent Garden Car Park")
        row.performClick()
        Host.settle()
        row.findViewById<View>(R.id.edit_vehicle_button).performClick()
        Host.settle()
        // The chooser is the first RecyclerView found in the latest dialog. The row whose text
        // holds the new tag is clicked, and afterwards the reservation must list only that
        // vehicle.
        val chooser = find(ShadowDialog.getLatestDialog().window!!.decorView, RecyclerView::class.java)!!
        (0 until chooser.childCount).map { chooser.getChildAt(it) }
            .first { texts(it).any { text -> text.contains("AB12 CDE") } }.performClick()
        Host.settle()
        assertEquals(listOf("AB12 CDE"), parking.reservation("70002").vehicles.map { it.get("Tag").asString })
    }

    @Test
    fun extendAParkingSession() {
        val main = activities()
        val reservation = parking.reservation("70002")
        val end = reservation.end
        val row = row(main, ActivitiesPage.ACTIVE, "Covent Garden Car Park")
        row.performClick()
        Host.settle()
        row.findViewById<View>(R.id.extend_button).performClick()
        // Host.settle returns the activity on top, here the screen started by the extend button.
        val extend = Host.settle()
        assertTrue(extend is ExtendParkingActivity)
        val texts = Host.texts(extend)
        assertTrue(texts.toString(), texts.any { it.contains("16.00") })
        // The period is shown as one text with a line break between its "From " and "To " parts.
        assertTrue(texts.toString(), texts.any { it.startsWith("From ") && it.contains("\nTo ") })
        tap(extend.findViewById(R.id.extend_button))
        assertTrue(reservation.end.isAfter(end))
        // After a paid extension the end time must move later and a dialog must still be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anExtensionThatCostsMoreIsRefusedWhenTheCardIsDeclined() {
        val reservation = parking.reservation("70002")
        // The amount is lowered to 9.00 and the account's card is added to the declined list. The
        // extension screen then shows £7.00 to pay where the unchanged reservation showed 16.00.
        // The refused payment must leave both end and amount as they were.
        reservation.amount = BigDecimal("9.00")
        store.payments.declinedCards.add("4242424242424242")
        val end = reservation.end
        val main = activities()
        val row = row(main, ActivitiesPage.ACTIVE, "Covent Garden Car Park")
        row.performClick()
        Host.settle()
        row.findViewById<View>(R.id.extend_button).performClick()
        val extend = Host.settle()
        assertTrue(Host.texts(extend).toString(), Host.texts(extend).any { it.contains("£7.00") })
        tap(extend.findViewById(R.id.extend_button))
        assertEquals(end, reservation.end)
        assertEquals(BigDecimal("9.00"), reservation.amount)
    }

    @Test
    fun showAReceiptAndAPass() {
        val main = activities()
        val row = row(main, ActivitiesPage.ACTIVE, "King's Cross Car Park")
        row.performClick()
        Host.settle()
        row.findViewById<View>(R.id.receipt_button).performClick()
        val receipt = Host.settle()
        assertTrue(receipt is WebViewActivity)
        // The receipt page is loaded as data that the test decodes from Base64 before looking for
        // the reservation number.
        val html = shadowOf(Browser.webView(receipt.window.decorView)).lastLoadData.data
        assertTrue(String(Base64.decode(html, Base64.DEFAULT)).contains("Reservation 70003"))
        // The receipt screen is finished so the pass button is clicked on the activities screen
        // again.
        receipt.finish()
        Host.settle()
        row.findViewById<View>(R.id.parking_pass_button).performClick()
        val pass = Host.settle()
        assertTrue(Browser.page(Browser.webView(pass.window.decorView)!!).contains(parking.reservation("70003").passKey))
    }

    @Test
    fun subscriptionsListAndAnInvoiceIsPaidAndDownloaded() {
        val main = activities()
        // Unchecking flow_switch swaps the reservation pages for the subscription ones, which sit
        // in subscription_view_pager under the same ActivitiesPage tags.
        main.findViewById<IndigoSwitch>(R.id.flow_switch).setChecked(false)
        Host.settle()
        val subscriptions = page(main, ActivitiesPage.ACTIVE, R.id.subscription_view_pager)
        assertTrue(texts(subscriptions).toString(), texts(subscriptions).contains("Trafalgar Square Car Park"))
        val list = subscriptions.findViewById<RecyclerView>(R.id.my_activities_sub_recycler_view)
        // The first click expands the row, which shows the view-invoices button clicked next.
        list.getChildAt(0).performClick()
        Host.settle()
        list.getChildAt(0).findViewById<View>(R.id.btn_subscription_item_view_invoices).performClick()
        val invoices = Host.settle()
        assertTrue(invoices is InvoicesActivity)
        val rows = invoices.findViewById<RecyclerView>(R.id.recycler_invoices)
        assertEquals(2, rows.adapter!!.itemCount)
        val posted = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvInvoicePdf).text == store.subscriptions.invoice("INV9002").number }
        tap(posted.findViewById(R.id.btnPay))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        assertEquals("Paid", store.subscriptions.invoice("INV9002").status)

        // Write permission is granted before the download tap so the request can reach
        // DownloadManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val paid = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvInvoicePdf).text == store.subscriptions.invoice("INV9001").number }
        paid.findViewById<View>(R.id.btnDownload).performClick()
        Host.settle()
        val downloads = shadowOf(invoices.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Ids from 0 through requestCount inclusive are tried and absent ones dropped, so the
        // result does not depend on whether request ids start at 0 or 1.
        val uris = (0L..downloads.requestCount).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }
        assertTrue(uris.toString(), uris.any { it.endsWith("invoices/INV9001") })
    }

    @Test
    fun leaveAWaitList() {
        val main = activities()
        main.findViewById<IndigoSwitch>(R.id.flow_switch).setChecked(false)
        Host.settle()
        val waitList = page(main, ActivitiesPage.WAITING_LIST, R.id.subscription_view_pager)
        assertTrue(texts(waitList).toString(), texts(waitList).contains("King's Cross Car Park"))
        val entry = waitList.findViewById<RecyclerView>(R.id.my_activities_sub_recycler_view).getChildAt(0)
        entry.performClick()
        Host.settle()
        // The expected date uses the pattern "d MMMM yyyy" in the UK locale, giving a day without
        // a leading zero and the full month name.
        val requested = store.subscriptions.waitListEntry("WLE6001").created.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.UK))
        assertTrue(texts(entry).toString(), texts(entry).containsAll(listOf("Requested on $requested", main.getString(R.string.subscription_map_leave_waitlist))))
        // This list confirms with a framework android.app.AlertDialog, not the androidx one used
        // by the other dialogs here.
        tap(entry.findViewById(R.id.delete))
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertEquals(Subscriptions.REMOVED, store.subscriptions.waitListEntry("WLE6001").state)
    }

    @Test
    fun leaveAOneTimeWaitingList() {
        val waitingList = leaveOneTimeWaitingList()
        // Leaving removes the record from the store. The row disappears only after the list
        // reloads, so the test waits for that before expecting the empty-list message.
        assertNull(parking.waitingListRecord(ParkingSeed.WAITING_LIST_KEY))
        Host.until { !texts(waitingList).contains("King's Cross Car Park") }
        assertTrue(texts(waitingList).toString(), texts(waitingList).contains(waitingList.context.getString(R.string.no_reservations)))
    }

    @Test
    fun aWaitingListPlaceThatIsNotTheAccountsIsNotLeft() {
        // The record's accountId is changed only after the list has shown it, so the row is still
        // offered while the backend sees a place owned by another account. The error dialog must
        // appear and both the row and the record must stay.
        val waitingList = leaveOneTimeWaitingList { parking.waitingListRecord(ParkingSeed.WAITING_LIST_KEY)!!.accountId = "another" }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).toString(), texts(dialog.window!!.decorView).contains("This waiting-list place is not one of yours."))
        assertTrue(texts(waitingList).contains("King's Cross Car Park"))
        assertTrue(parking.waitingList.any { it.key == ParkingSeed.WAITING_LIST_KEY })
    }

    /**
     * The activities tab's one-time waiting list, King's Cross's request left and the removal confirmed;
     * changed runs once the list shows.
     */
    private fun leaveOneTimeWaitingList(changed: () -> Unit = {}): WaitingListView {
        val main = activities()
        // The waiting list is reached by clicking its tab, using the enum's index as the tab
        // position.
        main.findViewById<TabLayout>(R.id.otp_tab_layout).getTabAt(ActivitiesPage.WAITING_LIST.index)!!.view.performClick()
        Host.settle()
        val waitingList = find(main.findViewById(R.id.otp_view_pager), WaitingListView::class.java)!!
        // The list loads its rows after the tab shows, so changed runs only once King's Cross is
        // on screen.
        Host.until { texts(waitingList).contains("King's Cross Car Park") }
        changed()
        val rows = waitingList.findViewById<RecyclerView>(R.id.waiting_list_recycler_view)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("King's Cross Car Park") }
        row.performClick()
        Host.settle()
        assertTrue(texts(row).toString(), texts(row).contains(main.getString(R.string.subscription_map_leave_waitlist)))
        // remove_from_list_button appears only once the row is expanded, and the removal needs the
        // positive button of the dialog it opens.
        tap(row.findViewById(R.id.remove_from_list_button))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        return waitingList
    }

    /** Signed in with the seed account, the main screen on its activities tab. */
    private fun activities(): Activity {
        val main = SubscriptionSteps.logIn()
        // Selecting the bottom navigation item switches the main screen to its activities tab. The
        // settled top activity is then returned.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.myActivity
        return Host.settle()
    }

    /**
     * This builds a past reservation from another one. It copies the reference fields, gives
     * derived confirmation and pass keys, shifts start and end back by daysBefore days and uses
     * the shifted start as the creation time. addAll puts the same vehicle objects into both
     * lists.
     */
    private fun copy(past: Parking.Reservation, id: String, daysBefore: Long) = Parking.Reservation().also {
        it.id = id
        it.confirmationNumber = "CP$id"
        it.accountId = past.accountId
        it.email = past.email
        it.carParkId = past.carParkId
        it.rateId = past.rateId
        it.flow = past.flow
        it.start = past.start.minusDays(daysBefore)
        it.end = past.end.minusDays(daysBefore)
        it.created = it.start
        it.amount = past.amount
        it.vehicles.addAll(past.vehicles)
        it.passKey = "PK$id"
    }

    /**
     * The pager's pages are found by their tag, which is the ActivitiesPage value itself.
     */
    private fun page(main: Activity, page: ActivitiesPage, pager: Int = R.id.otp_view_pager): ViewGroup =
        main.findViewById<ViewGroup>(pager).findViewWithTag(page)

    private fun locations(page: ViewGroup): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Only children currently laid out are read, and children without a location_text are
        // skipped.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.location_text)?.text?.toString() }
    }

    private fun row(main: Activity, page: ActivitiesPage, location: String): View {
        val list = page(main, page).findViewById<RecyclerView>(R.id.recycler_view)
        // This looks for an exact match on the location text and throws NoSuchElementException
        // when no laid-out row has it.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.location_text)?.text == location }
    }

    /** The bottom sheet of a reservation's row on the active page. */
    private fun openSheet(main: Activity, location: String): android.app.Dialog {
        val row = row(main, ActivitiesPage.ACTIVE, location)
        // The row is expanded first, and its actions_menu_button then opens the sheet returned as
        // the latest dialog.
        row.performClick()
        Host.settle()
        row.findViewById<View>(R.id.actions_menu_button).performClick()
        Host.settle()
        return ShadowDialog.getLatestDialog()
    }

    /** A tap on a design-system button lands on its inner button. */
    private fun tap(button: View) {
        (if (button is BaseButton) button.findViewById(R.id.button) else button).performClick()
        // The tap is followed by a settle so callers can look up what the click opened.
        Host.settle()
    }

    private fun texts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // Returning before the recursion skips a hidden or fully transparent view together
            // with everything inside it. A TextView inside a GONE layout therefore adds nothing.
            if (view.visibility != View.VISIBLE || view.alpha == 0f) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /**
     * The search is depth-first with the root checked first, so the outermost and earliest
     * matching view wins. It returns null when there is none.
     */
    private fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
