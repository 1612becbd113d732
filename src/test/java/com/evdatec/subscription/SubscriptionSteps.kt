package com.evdatec.subscription

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a user does on the way to the subscription screens, through the app's own screens. */
object SubscriptionSteps {

    /** Starts the app on fresh data and logs in with the seed account; the main screen. */
    fun signIn(): Activity {
        val store = BackendServer.store()
        store.reset()
        Seed.fill(store)
        return logIn()
    }

    /** Starts the app and logs in with the seed account on the login screen; the main screen. */
    fun logIn(): Activity {
        Host.launch()
        val login = Host.open(LoginActivity.buildIntent(RuntimeEnvironment.getApplication()))
        login.findViewById<View>(R.id.login_screen_email_input).findViewById<EditText>(R.id.et_edit_text).setText(Seed.EMAIL)
        login.findViewById<View>(R.id.login_screen_password_input).findViewById<EditText>(R.id.et_edit_text).setText(Seed.PASSWORD)
        press(login.findViewById(R.id.login_screen_login_btn))
        return Host.settle()
    }

    /** The home page's subscription widget: the subscription map, the device's location allowed. */
    fun openMap(main: Activity): Activity {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main.findViewById<View>(R.id.subscription_button).performClick()
        Host.settle()
        main.findViewById<View>(R.id.parking_widget).performClick()
        return Host.settle()
    }

    /** The row of a car park in the map's list: its buy button asks for the start date. */
    fun buy(map: Activity, carPark: String): Activity {
        Host.until { shown(map.window.decorView, carPark).isNotEmpty() }
        (shown(map.window.decorView, carPark).first().parent.parent as View).findViewById<View>(R.id.action_button).performClick()
        return Host.settle()
    }

    /** From the screen that asked for a start date: picks the 10th of next month in the calendar and goes on; that screen again. */
    fun startNextMonth(caller: Activity): Activity {
        Host.until { Host.settle() is CalendarActivity }
        val calendar = Host.settle()
        tap(shown(calendar.window.decorView, "10")[1])
        Host.settle()
        press(calendar.findViewById(R.id.continue_button))
        Host.settle()
        return Host.back(calendar)
    }

    /** From the start (or a main screen already signed in) to the chosen car park's products from the 10th of next month. */
    fun products(carPark: String, main: Activity = signIn()): Activity = startNextMonth(buy(openMap(main), carPark))
        .also { products -> Host.until { shown(products.window.decorView, "Billed every month").isNotEmpty() } }

    /** Fills the address form with a Bristol address and a state from its picker, and saves it. */
    fun saveAddress(form: Activity) {
        for ((id, text) in listOf(R.id.billing_address_line1 to "27 Canal Walk", R.id.billing_postal_code to "BS1 6XN",
                R.id.billing_city to "Bristol")) form.findViewById<BaseEditTextField>(id).editText!!.setText(text)
        form.findViewById<BaseEditTextField>(R.id.billing_state_select).editText!!.performClick()
        val picker = Host.settle()
        val states = picker.findViewById<ListView>(R.id.list_view)
        states.adapter.getView(4, null, states).findViewById<View>(R.id.rc_item).performClick()
        Host.back(picker)
        press(form.findViewById(R.id.submit_button))
        Host.until { form.isFinishing }
    }

    /** A design-system button: its inner button takes the tap. */
    fun press(button: View) = (button.findViewById<View>(R.id.button) ?: button).performClick()

    /** Taps a text view, or the closest of its parents that takes taps. */
    fun tap(view: View) {
        var target: View? = view
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        (target ?: view).performClick()
    }

    /** Slides the purchase slider to its end. */
    fun slide(activity: Activity) {
        val slider = activity.findViewById<View>(R.id.full_layout)
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 10_000f, MotionEvent.ACTION_UP to 10_000f)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 1f, 0))
        }
    }

    /** The text views showing exactly text, in the order of the view tree. */
    fun shown(root: View, text: String): List<TextView> {
        val found = mutableListOf<TextView>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.toString() == text) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The message of the dialog shown last. */
    fun message(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The texts a dialog shows. */
    fun texts(dialog: Dialog): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return texts
    }
}
