/*
 * Robolectric tests of the purchase screen's vehicle, card and service pickers, driven against the
 * in-memory backend store. A test that pays swipes through pay, which expects the thank-you screen
 * and returns the store's last reservation once it is ACTIVE. Rows are found by their text in two
 * ways. row lays out the first non-empty RecyclerView under a view itself. listDialog waits until
 * the list dialog has laid out its own rows, and checks its Cancel and OK buttons show below the
 * list, and listRow then finds rows there. find is the depth-first search under all these lookups.
 */
package com.evdatec.purchase

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import activities.ActivitiesPage
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog2.ListDialog
import backend.BackendServer
import backend.Parking
import backend.ParkingSeed
import com.evdatec.Browser
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import com.evdatec.ui.confirmation.ThankYouActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * The purchase screen's pickers: a vehicle and a card added from their choosers, then chosen and
 * paid with; two vehicles ticked in the list dialog of a two-vehicle product, which the Activity
 * tab's change of vehicle offers too; additional services ticked into the total and the reservation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class PickersTest {

    /**
     * This is a getter, so each use asks BackendServer for its current store rather than one kept
     * from construction.
     */
    private val store get() = BackendServer.store()

    @After
    fun stop() {
        stopKoin()
        // Fees, cards and reservations added to the store must not carry over to the next test.
        store.reset()
    }

    @Test
    fun aVehicleAddedInTheChooserIsChosenAndReserved() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.piv_vehicle_purchase_item)
        val add = dialogRow("Add a vehicle")
        // At Covent Garden the vehicle chooser is a plain dialog; the multiple-vehicle ListDialog
        // belongs to Wembley's two-vehicle product.
        assertFalse(ShadowDialog.getLatestDialog() is ListDialog<*>)
        add.performClick()
        // After the add form, the chooser is expected to list the new plate.
        addVehicle(purchase)
        dialogRow("EV70 XYZ").performClick()
        Host.settle()
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).contains("EV70 XYZ"))
        // Each reserved vehicle's Tag value is compared, so the reservation holds exactly the new
        // plate.
        assertEquals(listOf("EV70 XYZ"), pay(purchase).vehicles.map { it.get("Tag").asString })
    }

    @Test
    fun aTwoVehicleProductTakesBothVehiclesFromTheListAndTheActivitiesOfferTheSameList() {
        val purchase = purchaseAtWembley()
        Screen.tap(purchase, R.id.piv_vehicle_purchase_item)
        val first = listDialog()
        // At first the dialog lists only the seeded vehicle.
        assertEquals(listOf("LN21 ABC"), plates(first))
        Screen.touch(listRow(first, "Add a vehicle"))
        addVehicle(purchase)
        val dialog = listDialog()
        assertEquals(listOf("LN21 ABC", "EV70 XYZ"), plates(dialog))
        // The account's first vehicle stays ticked, as the purchase chose it; the new one is ticked beside it.
        assertTrue(ticked(listRow(dialog, "LN21 ABC")))
        Screen.touch(listRow(dialog, "EV70 XYZ"))
        // The ticks are re-read until both rows show checked, because the dialog may update them
        // after the touch.
        Host.until { ticked(listRow(dialog, "EV70 XYZ")) && ticked(listRow(dialog, "LN21 ABC")) }
        // R.id.button is the dialog's OK button.
        Screen.touch(dialog.findViewById(R.id.button))
        Host.settle()
        // With two vehicles chosen, the purchase screen shows a count rather than a plate.
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).contains("2 vehicles"))
        assertEquals(listOf("LN21 ABC", "EV70 XYZ"), pay(purchase).vehicles.map { it.get("Tag").asString })

        // On the thank-you screen, the purchase-history link leads to the main screen.
        Screen.tap(Host.settle(), R.id.tv_thank_you_purchase_history)
        val main = Host.settle()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.myActivity
        Host.settle()
        // The Activity tab's active page is found by its tag in the view pager, and its list is
        // taken from it.
        val list = main.findViewById<ViewGroup>(R.id.otp_view_pager).findViewWithTag<ViewGroup>(ActivitiesPage.ACTIVE)
            .findViewById<RecyclerView>(R.id.recycler_view)
        // Only rows that are already laid out are searched; first throws if none shows Wembley.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.location_text)?.text == "Wembley Stadium Car Park" }
        row.performClick()
        Host.settle()
        // The edit-vehicle button is looked up on the same row view after the click has expanded
        // it.
        row.findViewById<View>(R.id.edit_vehicle_button).performClick()
        val change = listDialog()
        assertEquals(listOf("LN21 ABC", "EV70 XYZ"), plates(change))
        // Changing the vehicle offers the same list, with both reserved vehicles already ticked.
        assertTrue(listOf("LN21 ABC", "EV70 XYZ").all { ticked(listRow(change, it)) })
    }

    @Test
    fun aCardAddedInThePickerIsChosenAndPays() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.piv_payment_purchase_item)
        Screen.touch(dialogRow("Add a card"))
        // The cast fails the test if "Add a card" opened any other screen.
        val form = Host.settle() as AccountAddCreditCardActivity
        // The keys are the names of the web form's fields, submitted with these values.
        Browser.submit(Browser.webView(form.window.decorView)!!, mapOf("Card.CardHolderName" to "Sam Driver",
            "Card.CardNumber" to "5555 5555 5555 4444", "Card.ExpiryDate" to "11/31", "Card.Cvc" to "123"))
        Host.settle()
        assertEquals(purchase, Host.back(form))
        // The picker stays open behind the form and lists the new card by its holder and last four
        // digits.
        Screen.touch(dialogRow("Sam Driver, •••• 4444"))
        Host.settle()
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).contains("•••• 4444"))
        assertEquals("4444", pay(purchase).cardLast4)
    }

    @Test
    fun servicesTickedAreAddedToTheTotalAndTheReservation() {
        val purchase = purchaseWithCarWash()
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).containsAll(listOf("Car wash", "12.00")))
        // Each tick toggles the £12.00 car wash on a £16.00 total: ticked £28.00, unticked £16.00,
        // ticked again £28.00.
        for (total in listOf("£28.00", "£16.00", "£28.00")) {
            tickCarWash(purchase)
            assertEquals(total, PurchaseTest.total(purchase))
        }
        val reservation = pay(purchase)
        // 904 is the fee id given to the car wash in purchaseWithCarWash.
        assertEquals(listOf(904L), reservation.feeIds)
        // compareTo ignores scale, whereas equals would treat 28.00 and 28.0 as different.
        assertEquals(0, BigDecimal("28.00").compareTo(reservation.amount))
    }

    @Test
    fun servicesAreDroppedWhenTheDurationChanges() {
        val purchase = purchaseWithCarWash()
        tickCarWash(purchase)
        Screen.tap(purchase, R.id.pdv_duration_purchase_view)
        val wheel = Host.settle()
        // Confirming the wheel, even without changing it, is what drops the ticked service.
        Screen.tap(wheel, R.id.primary_button)
        Host.settle()
        assertEquals(purchase, Host.back(wheel))
        // The total falls back to the wheel's price alone, with no car wash in it.
        assertEquals("£5.00", PurchaseTest.total(purchase))
        assertTrue(Indigo.appDependencies.reservationManager().reservation.selectedAdditionalServiceList.isEmpty())
    }

    /** The purchase screen at a car park that offers a car wash, its services shown. */
    private fun purchaseWithCarWash(): Activity {
        // The fee is added to the store before the purchase screen is reached; its carParkId ties
        // it to Covent Garden.
        store.parking.fees += Parking.Fee().apply {
            id = 904; carParkId = ParkingSeed.COVENT_GARDEN; name = "Car wash"; value = BigDecimal("12.00")
        }
        val purchase = PurchaseTest.purchase()
        // The services list shows only once this container is expanded.
        Screen.tap(purchase, R.id.expand_container)
        Host.settle()
        return purchase
    }

    private fun tickCarWash(purchase: Activity) {
        // The row is found in items_list, and the click goes to the row's checkbox rather than to
        // the row.
        row(purchase.findViewById(R.id.items_list), "Car wash").findViewById<CheckBox>(R.id.cb_parking_fee_status).performClick()
        Host.settle()
    }

    /** Swipes to pay and returns the reservation made, confirmed. */
    private fun pay(purchase: Activity): Parking.Reservation {
        Screen.swipe(purchase)
        val done = Host.settle()
        assertTrue(Host.texts(done).toString(), done is ThankYouActivity)
        // also asserts the ACTIVE status before the reservation is returned.
        return store.parking.reservations.last().also { assertEquals(Parking.ACTIVE, it.status) }
    }

    /** Wembley's purchase screen from the map, for park now's first duration: its hourly rate, for two vehicles. */
    private fun purchaseAtWembley(): Activity {
        // purchaseAt reaches the purchase screen for the car park with this name.
        val purchase = ProductRangeTest.purchaseAt("Wembley Stadium Car Park")
        Screen.tap(purchase, R.id.park_now_button)
        val wheel = Host.settle()
        Screen.tap(wheel, R.id.primary_button)
        Host.settle()
        assertEquals(purchase, Host.back(wheel))
        // The hourly product and its £3.00 rate have to be showing before the vehicle tests start.
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).containsAll(listOf("Pay by the hour", "£3.00")))
        return purchase
    }

    /**
     * The multiple-vehicle list dialog once it shows, its rows laid out by the dialog itself and its
     * list above its Cancel and OK buttons, which show inside it.
     */
    private fun listDialog(): Dialog {
        // This waits for the newest dialog to be a ListDialog that is showing, rather than some
        // other dialog.
        Host.until { ShadowDialog.getLatestDialog()?.let { it is ListDialog<*> && it.isShowing } == true }
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        val list = root.findViewById<RecyclerView>(R.id.recyclerview)
        // Rows exist only once the dialog lays out its list; a last row with height above zero
        // shows that layout has finished.
        Host.until { list.childCount > 0 && list.getChildAt(list.childCount - 1).height > 0 }
        val bar = root.findViewById<View>(R.id.linearLayout)
        // Positions are in window coordinates, so the list must end at or above the top of the
        // button bar.
        assertTrue(bottom(list) <= top(bar))
        for (button in listOf(root.findViewById<View>(R.id.cancel), root.findViewById(R.id.button))) {
            // Each button must be visible with height, start no higher than the list's top, and
            // end within the dialog's root.
            assertTrue(button.isShown && button.height > 0 && top(button) >= top(list) && bottom(button) <= root.height)
        }
        return dialog
    }

    /**
     * getLocationInWindow fills x and y, and index 1 is the y position.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * For example, a view at y 400 that is 120 tall ends at 520.
     */
    private fun bottom(view: View) = top(view) + view.height

    /**
     * Only the children the RecyclerView has attached count, which means the rows it has laid out.
     */
    private fun rows(dialog: Dialog): List<View> {
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerview)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The row of a list dialog that shows a text, where the dialog has laid it out. */
    private fun listRow(dialog: Dialog, text: String) = rows(dialog).first { row -> find(row) { it is TextView && it.text.toString() == text } != null }

    /** The licence plates of a list dialog's vehicle rows (those with a tick box), each its first text. */
    private fun plates(dialog: Dialog) = rows(dialog).filter { find(it) { view -> view is CheckBox } != null }
        .map { (find(it) { view -> view is TextView && view !is CheckBox && view.text.isNotBlank() } as TextView).text.toString() }

    /**
     * If the row has no CheckBox, the cast of null throws.
     */
    private fun ticked(row: View) = (find(row) { it is CheckBox } as CheckBox).isChecked

    /** The add-vehicle form that the chooser opened, filled with EV70 XYZ and sent; back on the purchase screen. */
    private fun addVehicle(purchase: Activity) {
        val form = Host.settle() as AccountAddVehicleActivity
        // The four fields are filled by id; the last text, EV70 XYZ, is the plate the tests look
        // for afterwards.
        for ((field, text) in listOf(R.id.field_one to "Nissan", R.id.field_two to "Leaf", R.id.field_three to "White", R.id.field_four to "EV70 XYZ")) {
            form.findViewById<BaseEditTextField>(field).setText(text)
        }
        Screen.tap(form, R.id.submit_button)
        Host.settle()
        // Sending the form closes it and returns to the purchase screen.
        assertEquals(purchase, Host.back(form))
    }

    private fun dialogRow(text: String): View {
        // Settling first lets the dialog that the last tap opened show before it is searched.
        Host.settle()
        return row(ShadowDialog.getLatestDialog().window!!.decorView, text)
    }

    /** The row of the list under a view that shows a text. */
    private fun row(root: View, text: String): View {
        // Empty lists are skipped; the cast fails if no RecyclerView under the root has items.
        val list = find(root) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } as RecyclerView
        list.measure(0, 0)
        // Laying the list out by hand at 360 by 1000 makes it create its row views even when
        // nothing has laid it out yet; rows below 1000 pixels are not created.
        list.layout(0, 0, 360, 1000)
        // first throws if no created row shows the text exactly.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> find(row) { it is TextView && it.text.toString() == text } != null }
    }

    /**
     * The view is tested before its children, so the outermost match in child order is returned.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }
}
