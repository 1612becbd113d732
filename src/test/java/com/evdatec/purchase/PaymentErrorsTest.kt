package com.evdatec.purchase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import backend.Parking
import com.evdatec.Browser
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.mypurchase.MyPurchaseActivity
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The purchase screen's payment with a declined card (an error, the reservation left unpaid) and
 * with a card that needs 3-D Secure (the provider's page in a dialog, confirmed or cancelled).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class PaymentErrorsTest {

    private val card = "4242424242424242"

    @After
    fun stop() {
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun declinedCardLeavesTheReservationUnpaid() {
        val purchase = PurchaseTest.purchase()
        BackendServer.store().payments.declinedCards += card
        Screen.swipe(purchase)
        Host.until { dialogTexts().any { it.contains("declined") } }
        assertTrue(Host.texts(purchase).toString(), dialogTexts().any { it.contains("Your card was declined") })
        assertTrue(purchase is MyPurchaseActivity && !purchase.isFinishing)
        assertEquals(Parking.UNPAID, BackendServer.store().parking.reservations.last().status)
    }

    @Test
    fun threeDSecureConfirmedPaysTheReservation() {
        val purchase = PurchaseTest.purchase()
        // Google Pay's stand-in is not ready: the slider pays, its button stays hidden.
        assertFalse(purchase.findViewById<View>(R.id.fl_g_pay_button).isShown)
        Browser.submit(threeDSecurePage(purchase), mapOf("action" to "confirm"))
        val done = Host.settle()
        assertTrue(Host.texts(done).toString(), done is ThankYouActivity)
        assertEquals(Parking.ACTIVE, BackendServer.store().parking.reservations.last().status)
    }

    @Test
    fun threeDSecureCancelledLeavesTheReservationUnpaid() {
        val purchase = PurchaseTest.purchase()
        Browser.submit(threeDSecurePage(purchase), mapOf("action" to "cancel"))
        assertEquals(purchase, Host.settle())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The slider is back, to be swiped again.
        assertTrue(purchase.findViewById<View>(R.id.full_layout).isEnabled)
        assertEquals(Parking.UNPAID, BackendServer.store().parking.reservations.last().status)
    }

    /** Pays with a card that needs 3-D Secure and returns the dialog's web view at the provider's page. */
    private fun threeDSecurePage(purchase: Activity): WebView {
        BackendServer.store().payments.threeDsCards += card
        // The slider's loading loop plays on behind the dialog: frames come at their times instead of
        // each frame moving the clock on (the looper would never be idle).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Screen.swipe(purchase)
        Host.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val web = Browser.webView(ShadowDialog.getLatestDialog().window!!.decorView)!!
        Browser.submit(web)
        assertTrue(Browser.page(web), Browser.page(web).contains("Confirm the payment"))
        return web
    }

    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let(::walk)
        return texts
    }
}
