/*
 * Walks the scan-ticket tab and the ticket screen end to end under Robolectric with native
 * graphics and the LoopingAnimator shadow. setUp reseeds the backend store, clears the
 * process-wide account, ticket and payment method, and grants location. It also hooks every new
 * activity's layout passes so that snackbar text is recorded into messages. scanTab sets a mock
 * location, marks onboarding seen, launches and picks the tab; typed, applyPromoCode,
 * logInAndChooseTheCard and swipe then carry one ticket through pricing, login and payment. Each
 * helper ends with Host.settle(), and the tests check the store, the screen texts and the logged
 * analytics events.
 */
package com.evdatec.ticket

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.ParkingSeed
import backend.Seed
import app.util2.DateUtils
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.purchase.LoopingAnimator
import com.evdatec.designsystem.view.button.BaseButton
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.ui.ticket.TicketActivity
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import me.dm7.barcodescanner.zxing.ZXingScannerView
import net.glxn.qrgen.android.QRCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.time.format.DateTimeFormatter

/**
 * The scan-ticket tab and the ticket screen, from the start as a new user (onboarding seen, not
 * logged in) at Trafalgar Square, against the backend stand-in: a ticket number scanned from an
 * image or typed, the ticket priced at the nearest car park, a ticket promo code, the payment with
 * the account's card after logging in; the tab without the camera, unknown and paid tickets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LoopingAnimator::class])
class TicketJobsTest {

    /**
     * Both are getters rather than cached fields, so each use reads the current store and the
     * application Robolectric creates for each test.
     */
    private val store get() = BackendServer.store()
    private val app get() = RuntimeEnvironment.getApplication()

    /** The messages of the snackbars the screens showed (each shows only a while). */
    private val messages = mutableListOf<String>()

    @Before
    fun setUp() {
        // The store is reset and refilled from Seed before every test, so a payment made in one
        // test is not seen by another.
        BackendServer.start()
        store.reset()
        Seed.fill(store)
        // The account, the ticket in progress and the chosen payment method live as long as the process.
        Indigo.appDependencies.accountManager.clearAccount()
        Indigo.appDependencies.ticketRepository.clearTicket()
        // The reservation's chosen payment method is also cleared, so no card is already selected
        // when logInAndChooseTheCard runs.
        Indigo.appDependencies.reservationManager.getReservation().parkingPaymentMethod = null
        // Location is granted up front so the nearest car park can be found; camera permission is
        // left to each test, which lets the no-camera test see the request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Registered on the application, the callbacks cover each activity created after setUp,
        // including the ticket and login screens.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // On every global layout of each activity's window, the text of any snackbar_text view
            // present at that moment is appended, so messages can hold repeats.
            override fun onActivityCreated(activity: Activity, state: Bundle?) =
                activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
                    activity.findViewById<TextView>(R.id.snackbar_text)?.let { messages += it.text.toString() }
                }
            // The remaining callbacks are required by the interface and do nothing.
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aTicketScannedFromAnImageOpensPriced() {
        // Camera is granted before the tab opens, so the scanner view is created at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = scanTab()
        // The scanner is found by type anywhere in the tab's view tree; !! ends the test if the
        // tab created none.
        val scanner = find(main.window.decorView, ZXingScannerView::class.java)!!
        // A click on close_image is expected to switch the scanner's flash on, which the next line
        // checks.
        main.findViewById<View>(R.id.close_image).performClick()
        assertTrue(scanner.flash)
        // A 300 by 300 QR image of the unpaid ticket number is handed to the scanner as its camera
        // frame, and that is what starts the scan.
        ZXingScannerView.setCameraImage(main, QRCode.from(ParkingSeed.TICKET_UNPAID).withSize(300, 300).bitmap())
        // The scan opens the ticket screen, which is the activity Host.settle() returns.
        val ticket = Host.settle()
        assertTrue(ticket is TicketActivity)
        assertEquals(ParkingSeed.TICKET_UNPAID, Indigo.appDependencies.ticketRepository.ticketId)
        assertTrue(Host.texts(ticket).containsAll(listOf(ParkingSeed.TICKET_UNPAID, "Trafalgar Square Car Park", "£14.00")))
        // This event marks a scanned number; the typed path logs ticket_number_manual instead.
        assertTrue(events().contains("ticket_number_scanned"))
    }

    @Test
    fun aTypedTicketIsPaidWithItsPromoCodeAfterLoggingIn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ticket = typed(scanTab(), ParkingSeed.TICKET_UNPAID)
        assertTrue(Host.texts(ticket).containsAll(listOf("Trafalgar Square Car Park", "£14.00")))
        // In this seed the code lowers the total from £14.00 to £12.00, and the paid sum below
        // must match the lowered total, not the first price.
        applyPromoCode(ticket, "TICKET2")
        assertEquals("£12.00", ticket.findViewById<TextView>(R.id.tv_ticket_total_price).text.toString())
        assertTrue(Host.texts(ticket).toString(), Host.texts(ticket).contains("Promo code added: TICKET2"))
        // Payment needs a logged-in account with a card, so login starts from the ticket screen
        // and comes back to it.
        logInAndChooseTheCard(ticket)
        swipe(ticket)
        // The ticket is read back from the store after the swipe; its paid sum, paid time and
        // coupon show that the payment used the code.
        val paid = store.parking.ticket(ParkingSeed.TICKET_UNPAID)
        assertEquals(BigDecimal("12.00"), paid.paid)
        assertNotNull(paid.paidAt)
        assertEquals("TICKET2", paid.couponCode)
        // The confirmation gives the free exit time the payment left.
        val done = Host.settle()
        assertEquals("You can exit for free.", done.findViewById<TextView>(R.id.tv_thank_you_title).text.toString())
        // The expected time is paidAt plus graceMinutes, formatted with the app's own time
        // pattern; for example a payment at 10:00 with 15 grace minutes gives 10:15 under a
        // 24-hour pattern.
        val exit = paid.paidAt.plusMinutes(paid.graceMinutes.toLong()).format(DateTimeFormatter.ofPattern(DateUtils.getTimePattern(done)))
        // The exit time is in HTML loaded into a WebView, so it is read from the shadow's last
        // loaded data rather than from a TextView.
        assertTrue(shadowOf(done.findViewById<WebView>(R.id.wv_thank_you_info)).lastLoadDataWithBaseURL.data.contains("Exit before $exit."))
        assertTrue(events().containsAll(listOf("ticket_number_manual", "ticket_made_payment")))
    }

    @Test
    fun withoutTheCameraTheTabAsksAgainThenSendsToTheSettings() {
        // No camera permission is granted in this test, so opening the tab makes a permission
        // request.
        val main = scanTab()
        answerPermission(main, granted = false)
        assertTrue(main.findViewById<View>(R.id.no_permission_background).isShown)
        // After a refusal, the tab shows no_permission_background and creates no scanner.
        assertNull(find(main.window.decorView, ZXingScannerView::class.java))
        // The first retry asks again; refused a second time, the tab starts the app details
        // settings screen, checked on the last entry of Host.outside.
        tap(main.findViewById<View>(R.id.no_permission_background).findViewById(R.id.request_permission_button))
        answerPermission(main, granted = false)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Host.outside.last().action)
        // A third tap followed by a grant creates the scanner, so the trip to the settings does
        // not block a later grant.
        tap(main.findViewById<View>(R.id.no_permission_background).findViewById(R.id.request_permission_button))
        answerPermission(main, granted = true)
        assertNotNull(find(main.window.decorView, ZXingScannerView::class.java))
    }

    @Test
    fun paidAndUnknownTicketsAndOtherPromoCodesAreRefused() {
        // At Covent Garden: its ticket, paid five minutes ago, owes nothing and can't be paid again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // These coordinates make the other seeded car park the nearest, so the paid ticket is
        // priced there.
        val main = scanTab(51.5150, -0.1215)
        val field = main.findViewById<EditText>(R.id.ticket_number_et)
        field.requestFocus()
        // The field is set to take only numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.inputType)
        // Typing a digit and clearing it leaves the field empty, and the add button's inner button
        // must then be disabled.
        field.setText("5")
        field.setText("")
        assertFalse(main.findViewById<BaseButton>(R.id.add_ticket_btn).findViewById<View>(R.id.button).isEnabled)

        val ticket = typed(main, ParkingSeed.TICKET_PAID)
        // The already paid ticket still opens and shows £0.00 owed.
        assertTrue(Host.texts(ticket).containsAll(listOf("Covent Garden Car Park", "£0.00")))
        // This code is refused for this ticket, and the refusal shows as text on the screen.
        applyPromoCode(ticket, "SAVE10")
        assertTrue(Host.texts(ticket).contains("This promo code is not valid for this ticket."))
        logInAndChooseTheCard(ticket)
        // paidAt is read before the swipe so the store can be shown unchanged afterwards.
        val paidAt = store.parking.ticket(ParkingSeed.TICKET_PAID).paidAt
        swipe(ticket)
        // The refusal shows only as a snackbar, caught by the listener registered in setUp.
        assertTrue(messages.contains("This ticket is paid already."))
        // The paid sum stays at the seed's 9.00 and paidAt is unchanged, so no second payment was
        // recorded.
        assertEquals(BigDecimal("9.00"), store.parking.ticket(ParkingSeed.TICKET_PAID).paid)
        assertEquals(paidAt, store.parking.ticket(ParkingSeed.TICKET_PAID).paidAt)
    }

    @Test
    fun anUnknownTicketNumberIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // For a number the backend doesn't know, the ticket screen still opens but shows no price
        // and keeps the purchase slider disabled.
        val unknown = typed(scanTab(), "5011019999999")
        assertTrue(messages.contains("The ticket number is not known at this car park."))
        assertFalse(unknown.findViewById<View>(R.id.tv_ticket_total_price).isShown)
        assertFalse(unknown.findViewById<View>(R.id.ps_ticket).isEnabled)
    }

    /**
     * From the start, the onboarding seen, the device at a car park (Trafalgar Square unless
     * given): the main screen on its scan-ticket tab.
     */
    private fun scanTab(latitude: Double = 51.5086, longitude: Double = -0.1265): Activity {
        // The mock location is set on the fused provider before launch, so the tracker restarted
        // below reads these coordinates.
        LocationServices.getFusedLocationProviderClient(app).setMockLocation(Location("test").apply {
            this.latitude = latitude
            this.longitude = longitude
        })
        val prefs = Indigo.appDependencies.preferenceStore
        prefs.isLoggedIn()
        // Storing the settings manager's onboarding version as the seen version makes the launch
        // land on the main screen.
        prefs.setVersion(Indigo.appDependencies.managerProvider.settingsManager.getOnBoardingVersion())
        val main = Host.launch()
        // The location tracker takes its fix.
        Indigo.getInstance().gpsLocationManager.restart()
        // Selecting the menu item switches the bottom navigation to the scan tab, and the settle
        // lets the tab build its views.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.scanTicket
        Host.settle()
        return main
    }

    /** Types a ticket number on the tab and adds it; returns the ticket screen. */
    private fun typed(main: Activity, number: String): Activity {
        val field = main.findViewById<EditText>(R.id.ticket_number_et)
        field.requestFocus()
        field.setText(number)
        // tap reaches the inner button of add_ticket_btn, and the settle after it returns the
        // ticket screen the add opened.
        tap(main.findViewById(R.id.add_ticket_btn))
        return Host.settle()
    }

    /** The system's permission dialog answered for the last request. */
    private fun answerPermission(main: Activity, granted: Boolean) {
        // Robolectric's shadow keeps the last permission request, and its code and permission
        // array are echoed back in the answer.
        val request = shadowOf(main).lastRequestedPermission
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // A grant is also recorded on the application, so later permission checks pass as well as
        // the callback.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Every requested permission gets the same answer; for example a single camera request
        // gives a one-element array holding PERMISSION_DENIED or PERMISSION_GRANTED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { answer })
        Host.settle()
    }

    private fun applyPromoCode(ticket: Activity, code: String) {
        // The promo field appears only once its area is expanded, and its EditText is found by
        // type inside promo_code_input.
        ticket.findViewById<View>(R.id.promo_code_expand_area).performClick()
        find(ticket.findViewById(R.id.promo_code_input), EditText::class.java)!!.setText(code)
        ticket.findViewById<View>(R.id.promo_code_button).performClick()
        Host.settle()
    }

    /** The payment method row opens the login screen; logged in, it lists the account's card. */
    private fun logInAndChooseTheCard(ticket: Activity) {
        // While logged out, the card row opens the login screen rather than the card list.
        ticket.findViewById<View>(R.id.piv_ticket_card_item).performClick()
        val login = Host.settle()
        login.findViewById<BaseEditTextField>(R.id.login_screen_email_input).setText(Seed.EMAIL)
        login.findViewById<BaseEditTextField>(R.id.login_screen_password_input).setText(Seed.PASSWORD)
        tap(login.findViewById(R.id.login_screen_login_btn))
        // After login the ticket screen must be in front again; the second click on the row then
        // opens the payment method dialog.
        assertEquals(ticket, Host.settle())
        ticket.findViewById<View>(R.id.piv_ticket_card_item).performClick()
        Host.settle()
        // The methods are listed in the latest dialog, and position 0 is the seed account's card.
        val methods = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        methods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.settle()
    }

    /** Drags the purchase slider to its end. */
    private fun swipe(ticket: Activity) {
        val slider = ticket.findViewById<View>(R.id.ps_ticket)
        val full = slider.findViewById<View>(R.id.full_layout)
        // The move and the up go to the root view's width, so the drag spans the whole window past
        // the slider's end.
        val end = slider.rootView.width.toFloat()
        // All three events share one down time and event time, and y stays at 10 pixels.
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to end, MotionEvent.ACTION_UP to end)) {
            // Events go to full_layout inside the slider, each obtained fresh with no meta state.
            full.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
        }
        Host.settle()
    }

    /** A tap on a design-system button lands on its inner button. */
    private fun tap(button: View) {
        (if (button is BaseButton) button.findViewById(R.id.button) else button).performClick()
        Host.settle()
    }

    /**
     * These are the names of the events recorded in loggedEvents on the analytics instance, in
     * logged order.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.name }

    /**
     * The search is depth first: the view itself, then each child in order. It returns the first
     * view of the type, or null when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
