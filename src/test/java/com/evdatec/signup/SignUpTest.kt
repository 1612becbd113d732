/*
 * Walks the sign-up from the login screen's create-account button through the details form, the
 * vehicle step and the card step's web form. It then checks what the server stored: details,
 * password, the single vehicle, the card alias and the offers list. fillDetails feeds
 * reachCardStep, so each test starts at the step it needs, and cardForm submits the card page
 * through Browser. Other tests cover each field's validation message, a taken email, a card that
 * passes through a 3-D Secure page, and skipping the card.
 */
package com.evdatec.signup

import android.app.Activity
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import backend.Seed
import com.evdatec.Browser
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.signup.Screen.app
import com.evdatec.signup.Screen.tap
import com.evdatec.signup.Screen.type
import com.evdatec.ui.accountpage.qrTabCode
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.signup.createaccount.AccountCreatedActivity
import com.evdatec.ui.signup.creditcard.SignUpCreditCardActivity
import com.evdatec.ui.signup.userinfo.SignUpInfoActivity
import com.evdatec.ui.signup.vehicle.SignUpVehicleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * Differs from Seed.EMAIL, which the taken-email check uses, so the sign-up tests create a new
     * account.
     */
    private val email = "alex.new@example.com"

    @Before
    fun fresh() = Screen.freshBackend()

    @After
    fun stop() = stopKoin()

    /** The login screen's "Sign up", then the user's details. */
    private fun fillDetails(email: String, password: String = "Secret123"): Activity {
        Host.launch()
        val info = tap(Host.open(LoginActivity.buildIntent(app)), R.id.login_screen_create_account_btn)
        assertTrue(info is SignUpInfoActivity)
        type(info, R.id.first_name_field, "Alex")
        type(info, R.id.last_name_field, "New")
        info.findViewById<EditText>(R.id.email_field).requestFocus()
        type(info, R.id.email_field, email)
        type(info, R.id.confirm_email_field, email)
        type(info, R.id.password_field, password)
        // The terms box is set rather than clicked, so it ends up checked whatever its earlier
        // state.
        info.findViewById<CheckBox>(R.id.terms_checkbox).isChecked = true
        return info
    }

    /** Details, then the vehicle step (make, model, colour, plate), up to the card step. */
    private fun reachCardStep(): Activity {
        val info = fillDetails(email)
        // Ticking offers is what puts this address on the server's offers subscriber list, which
        // the full sign-up test asserts.
        info.findViewById<CheckBox>(R.id.offers_checkbox).isChecked = true
        val vehicle = tap(info, R.id.continue_button)
        assertTrue(vehicle is SignUpVehicleActivity)
        // The vehicle screen reuses field ids named email, password, phone and zip for make,
        // model, colour and plate, in that order; the full sign-up test reads these back as Make,
        // Model, Color and Tag.
        type(vehicle, R.id.email_field, "Ford")
        type(vehicle, R.id.password_field, "Focus")
        type(vehicle, R.id.phone_field, "Red")
        type(vehicle, R.id.zip_field, "AB12 CDE")
        val card = tap(vehicle, R.id.next_button)
        assertTrue(card is SignUpCreditCardActivity)
        return card
    }

    /**
     * Browser.webView searches the card screen's decor view, and the !! fails if no web view is
     * there. The web view is returned so a test can carry on through later pages.
     */
    private fun cardForm(card: Activity, number: String) = Browser.webView(card.window.decorView)!!.also {
        Browser.submit(it, mapOf("Card.CardHolderName" to "Alex New", "Card.CardNumber" to number,
            "Card.ExpiryDate" to "12/30", "Card.Cvc" to "123"))
    }

    @Test
    fun newUserSignsUpWithDetailsVehicleAndCard() {
        cardForm(reachCardStep(), "4111 1111 1111 1111")

        // No tap follows the card form, so Host.settle is read for the screen that the submission
        // leads to.
        val created = Host.settle()
        assertTrue(created is AccountCreatedActivity)
        assertTrue(Host.texts(created).contains(app.getString(R.string.account_created_description, email)))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val main = tap(created, R.id.continue_button)
        assertTrue(main is MainActivity)

        val store = BackendServer.store()
        val account = store.accountByEmail(email)
        assertEquals("Alex", account.detail.get("FirstName").asString)
        assertEquals("Secret123", account.password)
        val vehicle = account.vehicles.single()
        assertEquals(listOf("Ford", "Focus", "Red", "AB12 CDE"),
            listOf("Make", "Model", "Color", "Tag").map { vehicle.get(it).asString })
        val card = account.cards.single()
        // The card keeps only a token, so the number is looked up in the payment aliases. The
        // input 4111 1111 1111 1111 is stored as 4111111111111111, and CardLast4 holds twelve X's
        // followed by 1111.
        val alias = store.payments.aliases.getValue(card.get("ccToken").asString)
        assertEquals("4111111111111111", alias.cardNumber)
        assertEquals("XXXXXXXXXXXX1111", card.get("CardLast4").asString)
        assertTrue(store.offersSubscribers.contains(email))
        assertEquals(email, Indigo.getAppDependencies().accountManager.userInfo.email)
        // The token services take the sign-up's token: the QR code tab shows the new account's code.
        assertEquals(qrTabCode(main), store.accountPages.qrCodes[account.id])
    }

    @Test
    fun eachFieldShowsItsOwnMessageAndATakenEmailIsRefused() {
        Host.launch()
        val info = tap(Host.open(LoginActivity.buildIntent(app)), R.id.login_screen_create_account_btn)
        // A partial email, a short password, empty names and unchecked terms give every field its
        // own error from a single tap.
        type(info, R.id.email_field, "alex@")
        type(info, R.id.password_field, "short")
        tap(info, R.id.continue_button)
        fun error(id: Int) = info.findViewById<EditText>(id).error?.toString()
        assertEquals(app.getString(R.string.error_required_first_name), error(R.id.first_name_field))
        assertEquals(app.getString(R.string.error_required_last_name), error(R.id.last_name_field))
        assertEquals(app.getString(R.string.validation_email), error(R.id.email_field))
        assertEquals(app.getString(R.string.error_confirm_email), error(R.id.confirm_email_field))
        assertEquals(app.getString(R.string.error_password_invalid), error(R.id.password_field))
        assertEquals(app.getString(R.string.error_terms_required), info.findViewById<CheckBox>(R.id.terms_checkbox).error?.toString())
        // An empty email gets the required-email message, which differs from the invalid-format
        // message above.
        type(info, R.id.email_field, "")
        tap(info, R.id.continue_button)
        assertEquals(app.getString(R.string.error_email_required), error(R.id.email_field))

        // fillDetails launches again and fills a new details form with the seed account's email.
        val taken = fillDetails(Seed.EMAIL)
        // === checks that the tap stayed on the same activity instance, so the taken email keeps
        // the user on the form.
        assertTrue(tap(taken, R.id.continue_button) === taken)
        assertEquals(app.getString(R.string.unknown_error_single), taken.findViewById<EditText>(R.id.email_field).error?.toString())
        // One account in the store after the refused sign-up shows that no account was added for
        // the taken email.
        assertEquals(1, BackendServer.store().accounts.size)
    }

    @Test
    fun aThreeDSecureCardIsSavedOnceConfirmed() {
        // This number leads to a page from order_A3DS.asp. A plain submit then reaches the Confirm
        // page, and submitting action=confirm completes it and leaves the alias verified.
        val web = cardForm(reachCardStep(), "4000 0000 0000 0002")
        Host.settle()
        assertTrue(Browser.page(web).contains("order_A3DS.asp"))
        Browser.submit(web)
        assertTrue(Browser.page(web).contains("Confirm"))
        Browser.submit(web, mapOf("action" to "confirm"))

        assertTrue(Host.settle() is AccountCreatedActivity)
        val card = BackendServer.store().accountByEmail(email).cards.single()
        assertTrue(BackendServer.store().payments.aliases.getValue(card.get("ccToken").asString).verified)
    }

    @Test
    fun skippingTheCardCreatesTheAccountWithoutOne() {
        // transparentButton skips the card step: the account is still created with its vehicle but
        // no card, and the app's sign-up data holds a null card.
        val created = tap(reachCardStep(), R.id.transparentButton)

        assertTrue(created is AccountCreatedActivity)
        val account = BackendServer.store().accountByEmail(email)
        assertTrue(account.cards.isEmpty())
        assertEquals("AB12 CDE", account.vehicles.single().get("Tag").asString)
        assertNull(Indigo.getAppDependencies().accountManager.getSignUpData().creditCard)
    }
}
