/*
 * Runs the login flows against server data that Screen.freshBackend resets before each test. The
 * flows are a full login, the activation screen's login leading on to the vehicle step, the login
 * fields' hints, and the help button's outgoing intent. The full login is checked in the app's
 * account manager and in the server's tokens and devices. Each test calls Host.launch before it
 * opens any screen.
 */
package com.evdatec.signup

import android.content.Intent
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.signup.Screen.app
import com.evdatec.signup.Screen.logIn
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.signup.activation.SignUpActivationActivity
import com.evdatec.ui.signup.vehicle.SignUpVehicleActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Resetting before every test keeps tokens and devices from earlier tests out of this test's
     * asserts.
     */
    @Before
    fun fresh() = Screen.freshBackend()

    @After
    fun stop() = stopKoin()

    @Test
    fun logsInWithEmailAndPasswordAndOpensTheMainScreen() {
        Host.launch()
        // Builds the intent without startMain = false, which Screen.logIn uses by default; this
        // login is expected to end on MainActivity.
        val shown = logIn(LoginActivity.buildIntent(app))

        assertTrue(shown is MainActivity)
        val account = BackendServer.store().accountByEmail(Seed.EMAIL)
        assertTrue(Indigo.getAppDependencies().accountManager.isLoggedIn())
        assertEquals(Seed.EMAIL, Indigo.getAppDependencies().accountManager.userInfo.email)
        // The token map's values are account ids, so finding this account's id shows that a
        // session was issued for it.
        assertTrue(BackendServer.store().tokens.containsValue(account.id))
        assertTrue(account.devices.isNotEmpty())
    }

    @Test
    fun activationScreenShowsTheCodeAndItsLoginGoesOnToTheVehicleStep() {
        Host.launch()
        // Logs in first with Screen.logIn's default intent; the activation screen is then opened
        // directly by its class.
        logIn()
        val activation = Host.open(Intent(app, SignUpActivationActivity::class.java))
        assertTrue(Host.texts(activation).contains(app.getString(R.string.profile_sign_up_activation_code, Seed.EMAIL)))

        // Screen.tap clicks the inner R.id.button of a design-system button and returns the
        // activity that Host.settle yields.
        val login = Screen.tap(activation, R.id.login_button)
        assertTrue(login is LoginActivity)
        Screen.type(login, R.id.login_screen_email_input, Seed.EMAIL)
        Screen.type(login, R.id.login_screen_password_input, Seed.PASSWORD)
        assertTrue(Screen.tap(login, R.id.login_screen_login_btn) is SignUpVehicleActivity)
    }

    @Test
    fun theFieldsAndTheHelpButtonSayWhatTheyAre() {
        Host.launch()
        val login = Host.open(LoginActivity.buildIntent(app))
        // Reads the hint of each field's TextInputLayout; the !! fails the test if the field has
        // none.
        fun label(id: Int) = login.findViewById<BaseEditTextField>(id).textInputLayout!!.hint.toString()

        assertEquals(app.getString(R.string.sign_up_email), label(R.id.login_screen_email_input))
        assertEquals(app.getString(R.string.sign_up_password), label(R.id.login_screen_password_input))
        assertTrue(Host.texts(login).contains(app.getString(R.string.account_help)))
    }

    @Test
    fun helpOpensTheContactPageOfTheContent() {
        Host.launch()
        val login = Host.open(LoginActivity.buildIntent(app))
        // The help button may wrap an inner R.id.button, so the click goes to that view when it is
        // present and otherwise to the view itself.
        login.findViewById<android.view.View>(R.id.login_screen_help_btn).let { (it.findViewById(R.id.button) ?: it).performClick() }

        // Robolectric's shadow hands back the intent the login screen started, without running the
        // started activity.
        val opened = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The data string doubles as the failure message, so a mismatch prints the URL that was
        // opened.
        assertTrue(opened.dataString!!, opened.dataString!!.endsWith("/contact-us"))
    }
}
