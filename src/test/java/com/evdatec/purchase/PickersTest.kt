package com.evdatec.purchase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.junit.After
import org.junit.Assert.assertEquals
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
 * paid with; additional services ticked into the total and the reservation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class PickersTest {

    private val store get() = BackendServer.store()

    @After
    fun stop() {
        stopKoin()
        store.reset()
    }

    @Test
    fun aVehicleAddedInTheChooserIsChosenAndReserved() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.piv_vehicle_purchase_item)
        dialogRow("Add a vehicle").performClick()
        val form = Host.settle() as AccountAddVehicleActivity
        for ((field, text) in listOf(R.id.field_one to "Nissan", R.id.field_two to "Leaf", R.id.field_three to "White", R.id.field_four to "EV70 XYZ")) {
            form.findViewById<BaseEditTextField>(field).setText(text)
        }
        Screen.tap(form, R.id.submit_button)
        Host.settle()
        assertEquals(purchase, Host.back(form))
        dialogRow("EV70 XYZ").performClick()
        Host.settle()
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).contains("EV70 XYZ"))
        assertEquals(listOf("EV70 XYZ"), pay(purchase).vehicles.map { it.get("Tag").asString })
    }

    @Test
    fun aCardAddedInThePickerIsChosenAndPays() {
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.piv_payment_purchase_item)
        Screen.touch(dialogRow("Add a card"))
        val form = Host.settle() as AccountAddCreditCardActivity
        Browser.submit(Browser.webView(form.window.decorView)!!, mapOf("Card.CardHolderName" to "Sam Driver",
            "Card.CardNumber" to "5555 5555 5555 4444", "Card.ExpiryDate" to "11/31", "Card.Cvc" to "123"))
        Host.settle()
        assertEquals(purchase, Host.back(form))
        Screen.touch(dialogRow("Sam Driver, •••• 4444"))
        Host.settle()
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).contains("•••• 4444"))
        assertEquals("4444", pay(purchase).cardLast4)
    }

    @Test
    fun servicesTickedAreAddedToTheTotalAndTheReservation() {
        val purchase = purchaseWithCarWash()
        assertTrue(Host.texts(purchase).toString(), Host.texts(purchase).containsAll(listOf("Car wash", "12.00")))
        for (total in listOf("£28.00", "£16.00", "£28.00")) {
            tickCarWash(purchase)
            assertEquals(total, PurchaseTest.total(purchase))
        }
        val reservation = pay(purchase)
        assertEquals(listOf(904L), reservation.feeIds)
        assertEquals(0, BigDecimal("28.00").compareTo(reservation.amount))
    }

    @Test
    fun servicesAreDroppedWhenTheDurationChanges() {
        val purchase = purchaseWithCarWash()
        tickCarWash(purchase)
        Screen.tap(purchase, R.id.pdv_duration_purchase_view)
        val wheel = Host.settle()
        Screen.tap(wheel, R.id.primary_button)
        Host.settle()
        assertEquals(purchase, Host.back(wheel))
        assertEquals("£5.00", PurchaseTest.total(purchase))
        assertTrue(Indigo.appDependencies.reservationManager().reservation.selectedAdditionalServiceList.isEmpty())
    }

    /** The purchase screen at a car park that offers a car wash, its services shown. */
    private fun purchaseWithCarWash(): Activity {
        store.parking.fees += Parking.Fee().apply {
            id = 904; carParkId = ParkingSeed.COVENT_GARDEN; name = "Car wash"; value = BigDecimal("12.00")
        }
        val purchase = PurchaseTest.purchase()
        Screen.tap(purchase, R.id.expand_container)
        Host.settle()
        return purchase
    }

    private fun tickCarWash(purchase: Activity) {
        row(purchase.findViewById(R.id.items_list), "Car wash").findViewById<CheckBox>(R.id.cb_parking_fee_status).performClick()
        Host.settle()
    }

    /** Swipes to pay and returns the reservation made, confirmed. */
    private fun pay(purchase: Activity): Parking.Reservation {
        Screen.swipe(purchase)
        val done = Host.settle()
        assertTrue(Host.texts(done).toString(), done is ThankYouActivity)
        return store.parking.reservations.last().also { assertEquals(Parking.ACTIVE, it.status) }
    }

    private fun dialogRow(text: String): View {
        Host.settle()
        return row(ShadowDialog.getLatestDialog().window!!.decorView, text)
    }

    /** The row of the list under a view that shows a text. */
    private fun row(root: View, text: String): View {
        val list = find(root) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 360, 1000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> find(row) { it is TextView && it.text.toString() == text } != null }
    }

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }
}
