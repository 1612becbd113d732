package com.evdatec.signup

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.ui.login.LoginActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** What the log-in and sign-up tests do on a screen, as a user does. */
internal object Screen {

    val app get() = RuntimeEnvironment.getApplication()

    /** The backend stand-in with only its first data, so no test sees another's accounts or sessions. */
    fun freshBackend() {
        BackendServer.start()
        BackendServer.store().reset()
        Seed.fill(BackendServer.store())
    }

    fun type(screen: Activity, id: Int, text: String) = when (val field = screen.findViewById<View>(id)) {
        is BaseEditTextField -> field.editText!!.setText(text)
        else -> (field as EditText).setText(text)
    }

    /** Taps a view, or the button inside one of the design system's buttons. */
    fun tap(screen: Activity, id: Int): Activity {
        val view = screen.findViewById<View>(id)
        (view.findViewById<View>(R.id.button) ?: view).performClick()
        return Host.settle()
    }

    /** The texts of the dialog that shows, which is then closed; empty when none shows. */
    fun dialog(): List<String> {
        val dialog: Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        dialog.dismiss()
        return texts
    }

    /** Logs in on the login screen that the given intent opens; returns the screen it settles on. */
    fun logIn(intent: android.content.Intent = LoginActivity.buildIntent(app, startMain = false),
              email: String = Seed.EMAIL, password: String = Seed.PASSWORD): Activity {
        val login = Host.open(intent)
        type(login, R.id.login_screen_email_input, email)
        type(login, R.id.login_screen_password_input, password)
        return tap(login, R.id.login_screen_login_btn)
    }
}
