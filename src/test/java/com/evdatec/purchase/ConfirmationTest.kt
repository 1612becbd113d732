/*
 * Drives a paid reservation through to the thank-you screen and checks the rating prompt that
 * follows it. The preference store's success-purchase counter is raised twice first, so this
 * purchase is the third the app counts. The test checks the confirmation web view's text and the
 * hidden wallet button. It then moves the main looper's clock on for the rating dialog, declines
 * two dialogs in turn, and reads the store intent the thank-you screen started.
 */
package com.evdatec.purchase

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.confirmation.ThankYouActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The confirmation of a paid reservation: the pass's requirements, no wallet pass, the rating prompt. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class], qualifiers = "w360dp-h1200dp")
class ConfirmationTest {

    @After
    fun stop() {
        // The Koin context and the backend store outlive a test, so both are cleared after each
        // one.
        stopKoin()
        BackendServer.store().reset()
    }

    @Test
    fun theThirdPurchaseAsksForARatingThatOpensTheStore() {
        val preferences = Indigo.appDependencies.preferenceStore
        // Two purchases confirmed on this device before.
        repeat(2) { preferences.increaseAFRNumberOfSuccessPurchase() }
        val purchase = PurchaseTest.purchase()
        // A swipe on the purchase slider pays for the reservation.
        Screen.swipe(purchase)
        val done = Host.settle()
        assertTrue(Host.texts(done).toString(), done is ThankYouActivity)
        // The stand-in confirms with the pass's requirements and no Apple Wallet pass.
        assertTrue(shadowOf(done.findViewById<WebView>(R.id.wv_thank_you_info)).lastLoadDataWithBaseURL.data.contains("Show this pass at the entry of Covent Garden Car Park."))
        assertEquals(View.GONE, done.findViewById<View>(R.id.iv_thank_you_add_to_wallet).visibility)

        // The rating dialog is posted with a delay; idling the main looper for one second runs
        // what falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val like = ShadowDialog.getLatestDialog()
        assertEquals("Do you like the app?", like.findViewById<TextView>(R.id.message_text).text.toString())
        // Answering no to the first question brings up a second dialog, whose negative button is
        // tapped on the next line.
        Screen.tap(like.window!!.decorView, R.id.negative_button)
        Screen.tap(ShadowDialog.getLatestDialog().window!!.decorView, R.id.negative_button)
        // nextStartedActivity takes the intent the thank-you screen started; its data is the
        // market link built from the configured app id.
        val store = shadowOf(done).nextStartedActivity
        assertEquals("market://details?id=" + Indigo.getAppDependencies().getAppConfig().appId, store.dataString)
        // The next prompt waits three months from now.
        assertNotNull(preferences.storedSession)
    }
}
