/*
 * Sets up a signed-in returning user with the location granted and a position, launches through
 * Host, and checks the park-now and park-again buttons and the parking widget. A tap does not
 * build the next screen: nextScreen takes the started intent off the shadow application inside
 * Host.until, so the test reads its class and extras while the home page stays on top. After each
 * tap, the car park picked is read from the app's reservation manager.
 */
package com.evdatec.launch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.map.MapActivity
import com.evdatec.ui.mypurchase.MyPurchaseActivity
import com.evdatec.ui.subscriptionmap.SubscriptionMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home page of a signed-in user: park now at the nearest car park, park again, the session in progress, the widget. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it reads the current reservation from the running test's dependencies.
     */
    private val reservation get() = Indigo.appDependencies.reservationManager.reservation

    @After
    fun stop() = stopKoin()

    /** The home page of the seed account, with the location granted and the device in Covent Garden. */
    private fun home(): Activity {
        // Order matters: the account, permissions and position are set before launch, because the
        // car park is already shown once the launch has settled.
        Returning.signedIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Returning.standAt(51.5140, -0.1225)
        return Host.launch()
    }

    /** Runs the looper until the app starts a screen, and returns its intent (the screen is not built). */
    private fun nextScreen(): Intent {
        var next: Intent? = null
        // Taking the intent off the queue here means a later Host.settle won't build it; until
        // fails after a minute when the tap starts nothing.
        Host.until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /**
     * inner names the view inside a composite button that takes the click; with NO_ID the outer
     * view itself is clicked.
     */
    private fun tap(screen: Activity, id: Int, inner: Int = View.NO_ID): Intent {
        val view = screen.findViewById<View>(id)
        (if (inner == View.NO_ID) view else view.findViewById(inner)).performClick()
        return nextScreen()
    }

    @Test
    fun parkNowNamesTheNearestBookableCarParkBesideTheSessionInProgressAndBooksThere() {
        val main = home()
        val parkNow = main.findViewById<View>(R.id.park_now_button)
        assertEquals("Covent Garden Car Park", parkNow.findViewById<TextView>(R.id.location_text).text.toString())
        // The session in progress shows beside the button, and its "01 h" text is looked for
        // anywhere on the screen.
        assertTrue(Host.texts(main).toString(), "01 h" in Host.texts(main))

        val purchase = tap(main, R.id.park_now_button, R.id.button)

        assertEquals(MyPurchaseActivity::class.java.name, purchase.component!!.className)
        assertTrue(purchase.getBooleanExtra("EXTRA_QUICK_PARK_NOW", false))
        // The tap has already put the car park on the reservation by the time the purchase
        // screen's intent is read.
        assertEquals("Covent Garden Car Park", reservation.carPark!!.name)
    }

    @Test
    fun parkAgainTakesTheLastCarParkAndTheWidgetOpensTheMapOfItsFlow() {
        val main = home()
        val parkAgain = main.findViewById<View>(R.id.park_again_button)
        assertEquals("Covent Garden Car Park", parkAgain.findViewById<TextView>(R.id.location_text).text.toString())

        val again = tap(main, R.id.park_again_button, R.id.button)
        assertTrue(again.getBooleanExtra("EXTRA_QUICK_PARK_AGAIN", false))
        assertEquals("Covent Garden Car Park", reservation.carPark!!.name)

        // Where the widget leads depends on the flow chosen: the map first, then the subscription
        // map once the subscription button has been pressed.
        assertEquals(MapActivity::class.java.name, tap(main, R.id.parking_widget).component!!.className)
        main.findViewById<View>(R.id.subscription_button).performClick()
        assertEquals(SubscriptionMapActivity::class.java.name, tap(main, R.id.parking_widget).component!!.className)
    }

    @Test
    fun withoutTheLocationNoCarParkIsOfferedToParkNow() {
        // Unlike home(), no location permission is granted and no position is set.
        Returning.signedIn()

        val main = Host.launch()

        assertFalse(Host.texts(main).toString(), "Park now" in Host.texts(main))
        // The button is gone from the layout altogether, not just left without text.
        assertEquals(View.GONE, main.findViewById<View>(R.id.park_now_button).visibility)
    }
}
