package com.evdatec.issue8

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.Parking
import com.evdatec.Host
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The purchase screen's payment with a declined card: an error, the reservation left unpaid. */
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
        until { dialogTexts().any { it.contains("declined") } }
        assertTrue(Host.texts(purchase).toString(), dialogTexts().any { it.contains("Your card was declined") })
        assertTrue(purchase is MyPurchaseActivity && !purchase.isFinishing)
        assertEquals(Parking.UNPAID, BackendServer.store().parking.reservations.last().status)
    }

    /** Runs the main looper in short steps while the slider's loading loop plays, until a condition holds. */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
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
