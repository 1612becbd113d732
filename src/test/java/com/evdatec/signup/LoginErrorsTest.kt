/*
 * Drives the login screen three times in one test with the data already present: an empty
 * password, a wrong password, then no active network. Screen.dialog reads each dialog and
 * dismisses it before the next attempt. The network is cut last because nothing here restores it.
 */
package com.evdatec.signup

import android.content.Context
import android.net.ConnectivityManager
import backend.Seed
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.signup.Screen.app
import com.evdatec.signup.Screen.dialog
import com.evdatec.signup.Screen.logIn
import com.evdatec.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The login's error paths, in a JVM of their own: the account service is built once per process,
 * with the connectivity of the first application it sees.
 */
@RunWith(RobolectricTestRunner::class)
class LoginErrorsTest {

    /**
     * Stops Koin's global context after the test so it does not carry into the next test in this
     * process.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun emptyFieldsWrongPasswordAndNoNetworkEachShowTheirMessage() {
        Host.launch()
        logIn(email = Seed.EMAIL, password = "")
        // Screen.dialog collects every non-blank text in the dialog window, so take(1) keeps only
        // the first.
        assertEquals(listOf(app.getString(R.string.all_fields_are_mandatory)), dialog().take(1))

        val shown = logIn(email = Seed.EMAIL, password = "not-the-password")
        assertTrue(shown is LoginActivity)
        assertEquals("The e-mail address or the password is incorrect.", dialog().first())

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the third attempt gets the request error and the account stays
        // logged out.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        logIn()
        assertEquals(app.getString(R.string.request_error_message), dialog().first())
        assertFalse(Indigo.getAppDependencies().accountManager.isLoggedIn())
    }
}
