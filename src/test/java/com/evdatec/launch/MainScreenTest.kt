/*
 * Launches a signed-in user through Host and drives the main activity: tab clicks a bottom-bar
 * item, lets the screen settle and returns its visible texts, and asked collects the permissions
 * from the request intents Host kept as sent outside the app. Other tests reopen MainActivity with
 * intent extras of its own, or show a modal in-app message through FirebaseInAppMessaging whose
 * action ends as an outside intent. Analytics events logged along the way are read back from
 * FirebaseAnalytics in order.
 */
package com.evdatec.launch

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evdatec.ui.firebase.PromptDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.ImageData
import com.google.firebase.inappmessaging.model.ModalMessage
import com.google.firebase.inappmessaging.model.Text
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen: its bottom bar's tabs, its extras and the permissions it asks for. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    /**
     * The texts are read after settling, so what the tab loads is included; the selected-item
     * check fails when the click did not switch tabs.
     */
    private fun tab(main: Activity, id: Int): List<String> {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).findViewById<View>(id).performClick()
        Host.settle()
        assertEquals(id, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
        return Host.texts(main)
    }

    /** The permissions of the requests the app has sent to the system. */
    private fun asked() = Host.outside.filter { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        .flatMap { it.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList() }

    @Test
    fun theBottomBarSwitchesBetweenTheFiveScreens() {
        Returning.signedIn()
        val main = Host.launch()
        assertTrue(main is MainActivity)
        // The location request goes out while the main screen settles after launch, with no tap
        // needed.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked())

        // The activity tab shows either the empty text or an active session, depending on what the
        // account holds.
        assertTrue("You have no reservations yet." in tab(main, R.id.myActivity) || "Active" in Host.texts(main))
        assertTrue("Profile" in tab(main, R.id.myAccount))
        assertTrue("Scan your ticket" in tab(main, R.id.scanTicket))
        assertTrue("My QR code" in tab(main, R.id.qrTab))
        assertTrue("Where do you want to park?" in tab(main, R.id.navigation_home))
        // Other events are logged as well, hence the prefix filter; the expected list follows the
        // order of the tab clicks above.
        val events = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name }
        assertEquals(listOf("menu_pressed_my_activity", "menu_pressed_my_account", "menu_pressed_scan_ticket",
            "menu_pressed_my_QR", "menu_pressed_home"), events.filter { it.startsWith("menu_pressed") })
    }

    @Test
    fun theMainScreenOpensMyActivitiesOnItsExtraAndLoginOnANotificationWhenSignedOut() {
        Returning.signedIn()
        val signedIn = Host.launch()
        signedIn.finish()

        // showMyActivity selects the activities tab straight away, which the selected item
        // confirms.
        val activities = Host.open(MainActivity.createIntent(app, showMyActivity = true))
        assertTrue(Host.texts(activities).toString(), "Active" in Host.texts(activities))
        assertEquals(R.id.myActivity, activities.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)

        // With the account cleared, the notification extra leads to the login screen rather than
        // the main screen.
        com.evdatec.Indigo.appDependencies.accountManager.clearAccount()
        val notified = Host.open(MainActivity.createIntent(app).putExtra("NOTIFICATION_EXTRA", 1))
        assertTrue(notified.javaClass.name, notified is LoginActivity)
    }

    @Test
    fun anInAppMessageShowsOverTheScreenAndItsActionOpensItsAddress() {
        Returning.signedIn()
        Host.launch()
        // The action carries a web address; tapping it is expected to send an intent outside the
        // app, which Host.outside records.
        val offer = Action("https://offers.example/weekend", Button(Text("See offer", "#000000"), "#FFFFFF"))
        FirebaseInAppMessaging.getInstance().addCampaign("offer", ModalMessage(Text("Half price", "#000000"),
            Text("This weekend only", "#000000"), "#FFFFFF", ImageData("https://images.example/offer.png"), offer))

        // Triggering the event the campaign was added under shows the message, and settle lets the
        // dialog be built.
        FirebaseInAppMessaging.getInstance().triggerEvent("offer")
        Host.settle()

        // The message shows as the app's PromptDialog, taken as the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog() as PromptDialog
        assertTrue(dialog.isShowing)
        assertEquals("Half price", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("This weekend only", dialog.findViewById<TextView>(R.id.tv_message).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_icon).visibility)
        val action = dialog.findViewById<View>(R.id.btn_primary_action)
        (action.findViewById<View>(R.id.button) ?: action).performClick()
        Host.settle()

        assertFalse(dialog.isShowing)
        // The address leaves as the data of the last outside intent, so no screen inside the app
        // is built for it.
        assertEquals("https://offers.example/weekend", Host.outside.last().dataString)
    }
}
