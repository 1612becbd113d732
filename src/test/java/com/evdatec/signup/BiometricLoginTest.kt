/*
 * Tests fingerprint login after the account-created screen's offer has been accepted. The offer
 * registers a biometric token in the backend store and the account's email on the device. The
 * session is then cleared, so the next login must come from the fingerprint sensor. One test
 * checks that a touch logs in and that the QR code tab uses the new token. The other checks that a
 * sensor error leaves the user on the login screen.
 */
package com.evdatec.signup

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import backend.BackendServer
import backend.Seed
import com.evdatec.FingerprintSensor
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.signup.Screen.app
import com.evdatec.signup.Screen.logIn
import com.evdatec.ui.accountpage.qrTabCode
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.signup.createaccount.AccountCreatedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Each test starts with fresh backend data and stops Koin when it ends.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricLoginTest {

    @Before
    fun fresh() = Screen.freshBackend()

    @After
    fun stop() = stopKoin()

    /** Accepts the fingerprint offer of the account-created screen, as after a sign-up. */
    private fun turnOnFingerprintLogin() {
        Host.launch()
        logIn()
        Host.open(AccountCreatedActivity.createIntent(app))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle()
        FingerprintSensor.touch()
        Host.settle()
        // The app is closed and its session ended: only the fingerprint can log in now.
        BackendServer.store().tokens.clear()
        Indigo.getAppDependencies().accountManager.clear()
    }

    @Test
    fun fingerprintLoginTurnedOnAfterSignUpLogsIn() {
        turnOnFingerprintLogin()
        val account = BackendServer.store().accountByEmail(Seed.EMAIL)
        // Exactly one biometric token, bound to the seed account.
        assertEquals(listOf(account.id), BackendServer.store().biometricTokens.values.toList())
        assertEquals(Seed.EMAIL, Indigo.getAppDependencies().biometricAuthStorage.email)

        Host.open(LoginActivity.buildIntent(app))
        // With a stored biometric email, the login screen shows the fingerprint prompt as soon as
        // it opens.
        assertTrue(FingerprintSensor.isPrompting)
        FingerprintSensor.touch()

        val main = Host.settle()
        assertTrue(main is MainActivity)
        assertTrue(Indigo.getAppDependencies().accountManager.isLoggedIn())
        assertTrue(BackendServer.store().tokens.containsValue(account.id))
        // The token services take the login's token: the QR code tab shows the account's code.
        assertEquals(qrTabCode(main), BackendServer.store().accountPages.qrCodes[account.id])
    }

    @Test
    fun aFingerTheSensorRejectsShowsTheErrorAndLogsNobodyIn() {
        turnOnFingerprintLogin()

        val login = Host.open(LoginActivity.buildIntent(app))
        // A lockout error from the sensor. The app shows its own biometric_auth_error text, not
        // the sensor's message.
        FingerprintSensor.reject(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts")
        Host.settle()

        // Settling again still leaves the login screen on top, so no screen has opened.
        assertTrue(Host.settle() === login)
        assertEquals(app.getString(R.string.biometric_auth_error), Screen.dialog().first())
        assertFalse(Indigo.getAppDependencies().accountManager.isLoggedIn())
    }
}
