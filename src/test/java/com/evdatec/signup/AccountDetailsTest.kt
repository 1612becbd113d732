/*
 * Tests an account's details once the seed account is logged in: the missing-information screen,
 * where the CPF is refused or saved and skipping logs out, and the sign-up's terms link. Each test
 * starts with a fresh backend, runs against it, and stops Koin afterwards. The results are read
 * from the backend store's accounts and tokens, and from the app's account manager.
 */
package com.evdatec.signup

import android.view.View
import backend.BackendServer
import backend.Seed
import com.evdatec.Browser
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.signup.Screen.app
import com.evdatec.signup.Screen.logIn
import com.evdatec.signup.Screen.tap
import com.evdatec.signup.Screen.type
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.missingaccountinformation.MissingAccountInformationActivity
import com.evdatec.ui.signup.termsandconditions.PolicyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account's details after logging in: missing information, the address, the policy pages. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest {

    @Before
    fun fresh() = Screen.freshBackend()

    @After
    fun stop() = stopKoin()

    /** The first account has a phone but no document: the launcher's screen asks for the CPF. */
    private fun missingInformation() = Host.launch().let {
        logIn()
        Host.open(MissingAccountInformationActivity.createIntent(app, true))
    }

    @Test
    fun aMissingCpfIsCheckedThenSaved() {
        val screen = missingInformation()
        // "12345678900" is refused: the CPF error shows and the screen stays open.
        type(screen, R.id.cpf_field, "12345678900")
        tap(screen, R.id.primary_button)
        assertTrue(Host.texts(screen).contains(app.getString(R.string.My_Account_Dashboard_CPF_Error)))

        type(screen, R.id.cpf_field, "52998224725")
        // With "52998224725" the save goes through and the main page opens.
        assertTrue(tap(screen, R.id.primary_button) is MainActivity)
        val detail = BackendServer.store().accountByEmail(Seed.EMAIL).detail
        assertEquals("CPF", detail.get("CustomerDocumentType").asString)
        // Only digits are compared, so however the stored number is formatted, it matches.
        assertEquals("52998224725", detail.get("CustomerDocumentNumber").asString.filter { it.isDigit() })
    }

    @Test
    fun skippingTheMissingInformationLogsOut() {
        val screen = missingInformation()
        val account = BackendServer.store().accountByEmail(Seed.EMAIL)
        // The store's tokens map values to account ids, so this checks the account holds a
        // session.
        assertTrue(BackendServer.store().tokens.containsValue(account.id))

        // Skipping ends the session on both sides: the store drops the token, and the app reports
        // that no one is logged in.
        tap(screen, R.id.transparent_button)
        assertFalse(BackendServer.store().tokens.containsValue(account.id))
        assertFalse(Indigo.getAppDependencies().accountManager.isLoggedIn())
    }

    @Test
    fun theTermsLinkOfTheSignUpShowsTheTermsOfTheContent() {
        Host.launch()
        // Opens sign-up from the login screen's create-account button.
        val info = tap(Host.open(LoginActivity.buildIntent(app)), R.id.login_screen_create_account_btn)
        info.findViewById<View>(R.id.terms_link).performClick()

        val policy = Host.settle()
        assertTrue(policy is PolicyActivity)
        val web = Browser.webView(policy.window.decorView)!!
        // The policy content is loaded into the web view as data, not from a URL, and the test
        // checks its start.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.startsWith("Terms and conditions"))
    }
}
