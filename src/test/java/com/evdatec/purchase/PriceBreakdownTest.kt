/*
 * Tests the price breakdown screen, which opens when the purchase screen's total is tapped after
 * the SAVE10 promo code is applied. Both tests build that screen through PurchaseTest's companion
 * helpers and then drag its slider. One test checks that the reservation is stored as paid. The
 * other first marks the card as declined and expects an error dialog. The After step stops Koin
 * and resets the backend store, so no state is carried into the next test.
 */
package com.evdatec.purchase

import android.app.Activity
import android.widget.TextView
import backend.BackendServer
import backend.Parking
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.priceBreakdown.PriceBreakdownActivity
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

/** The purchase screen's total opens the price breakdown, whose slider pays the reservation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class PriceBreakdownTest {

    @After
    fun stop() {
        // Stopping Koin lets the next test's launch build its dependencies again, and resetting
        // the store puts back the seed data.
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun breakdownListsThePriceAndPaysIt() {
        val breakdown = breakdown()
        // The breakdown's slider has id R.id.slider, not the purchase screen's ps_my_purchase that
        // Screen.swipe uses by default.
        Screen.swipe(breakdown, R.id.slider)
        val done = Host.settle()
        assertTrue(Host.texts(done).toString(), done is ThankYouActivity)
        val reservation = BackendServer.store().parking.reservations.last()
        assertEquals(Parking.ACTIVE, reservation.status)
        // compareTo rather than equals: BigDecimal.equals also compares scale, so an amount stored
        // as 14.4 would fail equals, while compareTo returns 0.
        assertEquals(0, BigDecimal("14.40").compareTo(reservation.amount))
        assertEquals("SAVE10", reservation.promoCode)
    }

    @Test
    fun declinedCardKeepsTheBreakdownOpen() {
        val breakdown = breakdown()
        // The card is declined only after the breakdown is open, so pricing and navigation ran as
        // usual and only the payment meets the refusal.
        BackendServer.store().payments.declinedCards += "4242424242424242"
        Screen.swipe(breakdown, R.id.slider)
        // Polls until the error dialog shows, because a single settle is not relied on to bring it
        // up.
        Host.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(message?.text.toString(), message.text.contains("Your card was declined"))
        assertTrue(!breakdown.isFinishing)
        // The reservation exists but its payment failed, so its status stays UNPAID.
        assertEquals(Parking.UNPAID, BackendServer.store().parking.reservations.last().status)
    }

    /** The purchase screen with promo code SAVE10, its total tapped: the breakdown of £14.40. */
    private fun breakdown(): Activity {
        val purchase = PurchaseTest.purchase()
        PurchaseTest.applyPromoCode(purchase, "SAVE10")
        Screen.tap(purchase, R.id.tv_total_price)
        val breakdown = Host.settle()
        assertTrue(breakdown is PriceBreakdownActivity)
        // The rate at its price for the stay, the promo code's discount, the car park, the total.
        val texts = Host.texts(breakdown)
        // £16.00 less the £1.60 discount (a tenth) gives £14.40. Because of windowed(lines.size),
        // the six texts must appear next to each other in this order, not just somewhere on the
        // screen.
        val lines = listOf("Pay by the hour", "£16.00", "Discount", "-£1.60", "Covent Garden Car Park", "£14.40")
        assertTrue(texts.toString(), texts.windowed(lines.size).contains(lines))
        return breakdown
    }
}
