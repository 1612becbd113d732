/*
 * Exercises the account tab's pages under Robolectric with native graphics. Each test reseeds the
 * backend store and signs in through the real login screen via signedInAccountPage. It then opens
 * a row, acts on that page and checks the seed account in the store and the app's dependencies.
 * The helpers tab, open, tap and switch all end with Host.settle(), so checks run after the work
 * they started, and open returns the activity then in front. Outside the class, decode reads a QR
 * code's text back from an ImageView's bitmap with ZXing, qrTabCode decodes the main screen's QR
 * tab, and hmac recomputes the signed token the LAZ screen must show.
 */
package com.evdatec.ui.accountpage

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Seed
import com.evdatec.Browser
import com.evdatec.FingerprintSensor
import com.evdatec.Host
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.designsystem.view.button.BaseButton
import com.evdatec.designsystem.view.edittext.BaseEditTextField
import com.evdatec.subscription.SubscriptionSteps
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import com.evdatec.ui.accountpage.accountcreditcards.AccountCreditCardsActivity
import com.evdatec.ui.accountpage.accountlazqrcode.AccountLazQrCodeActivity
import com.evdatec.ui.accountpage.accountpreferences.AccountPreferencesActivity
import com.evdatec.ui.accountpage.accountpromotions.AccountPromotionsActivity
import com.evdatec.ui.accountpage.accountqrcode.AccountQrCodeActivity
import com.evdatec.ui.accountpage.profile.ProfileActivity
import com.evdatec.ui.accountpage.resetpassword.ResetPasswordActivity
import com.evdatec.ui.accountpage.resetpassword.v3.ResetPasswordV3Activity
import com.evdatec.ui.signup.address.SignUpAddressActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The account pages, driven from the main screen's account tab as a user of the seed account does
 * (signed in through the login screen), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountPagesTest {

    private val store get() = BackendServer.store()
    /**
     * The account is looked up by email on every use, and !! stops the test if the seed email has
     * no account.
     */
    private val seedAccount get() = store.accountByEmail(Seed.EMAIL)!!
    private val deps get() = Indigo.appDependencies

    @Before
    fun fillBackend() {
        BackendServer.start()
        store.reset()
        Seed.fill(store)
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun eachRowOpensTheScreenItNames() {
        val main = signedInAccountPage()
        val screens = mapOf(
            R.id.profile_item to ProfileActivity::class.java,
            R.id.credit_cards_item to AccountCreditCardsActivity::class.java,
            R.id.preferences_item to AccountPreferencesActivity::class.java,
            R.id.promotions_item to AccountPromotionsActivity::class.java,
            R.id.qr_code_item to AccountQrCodeActivity::class.java,
            R.id.laz_qr_item to AccountLazQrCodeActivity::class.java
        )
        // Each mapped row must open its own activity class, and the screen is finished before the
        // next row so the main screen is in front for the next click.
        for ((row, screen) in screens) {
            val shown = open(main, row)
            assertEquals(screen, shown.javaClass)
            shown.finish()
        }
        // The vehicles row shows its content on the main screen instead of opening an activity, so
        // it is checked by the texts on main.
        open(main, R.id.add_vehicle_item)
        assertTrue(Host.texts(main).contains("LN21 ABC"))
        // The account tab is selected again before the activity row is clicked.
        tab(main)
        open(main, R.id.activity_item)
        assertTrue(Host.texts(main).contains(main.getString(R.string.activities_screen_history_title)))
    }

    @Test
    fun theLinkRowsOpenTheSitesPages() {
        val main = signedInAccountPage()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each click starts an outside activity, and nextStartedActivity takes it off
        // Robolectric's queue, so each row's own intent is read in turn.
        val pages = listOf(R.id.help_item, R.id.retry_button, R.id.sign_out_menu_item, R.id.privacy_item).map { row ->
            main.findViewById<View>(row).performClick()
            app.nextStartedActivity.dataString
        }
        // The four rows map in order to four paths on the operator's site.
        assertEquals(listOf("en/faq", "en/contact-us", "en/pay-a-fine", "privacy-policy").map { "https://www.operator.example/$it" }, pages)
    }

    @Test
    fun signingOutEndsTheSessionAndForgetsTheDevice() {
        val main = signedInAccountPage()
        // The sign-in registered a device on the account, and sign-out must remove it.
        assertTrue(seedAccount.devices.isNotEmpty())

        tap(main.findViewById(R.id.sign_out_button))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        Host.settle()

        assertFalse(deps.accountManager.isLoggedIn())
        // The store's session tokens and the account's devices must both be empty, and the main
        // screen shows the login title.
        assertTrue(store.tokens.isEmpty())
        assertTrue(seedAccount.devices.isEmpty())
        assertTrue(Host.texts(main).contains(main.getString(R.string.login_screen_title)))
    }

    @Test
    fun aCardIsAddedThroughTheProvidersForm() {
        val cards = open(signedInAccountPage(), R.id.credit_cards_item)
        // On the cards screen, back_button leads to the add-card form.
        cards.findViewById<View>(R.id.back_button).performClick()
        val form = Host.settle() as AccountAddCreditCardActivity

        // The fields are filled in the form's WebView page and submitted through Browser.
        Browser.submit(Browser.webView(form.window.decorView)!!, mapOf("Card.CardHolderName" to "Sam Driver",
            "Card.CardNumber" to "5555 5555 5555 4444", "Card.ExpiryDate" to "11/31", "Card.Cvc" to "123"))
        Host.settle()

        // The form finishes with RESULT_OK once the card is saved, and the new card's expiry 1131
        // is appended after the seed card's 1229.
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals(listOf("1229", "1131"), seedAccount.cards.map { it.get("ExpDate").asString })
        assertEquals(2, deps.accountManager.getCreditCards().size)
    }

    @Test
    fun aCardIsMadeDefaultThenRemoved() {
        // A copy of the seed card gets new ids, last digits 4444 and Default false, so the list
        // shows two rows: the seed card at 0 and the copy at 1.
        seedAccount.cards += seedAccount.cards[0].deepCopy().apply {
            addProperty("Id", 9001); addProperty("idV3", "9001"); addProperty("CardLast4", "4444"); addProperty("Default", false)
        }
        val cards = open(signedInAccountPage(), R.id.credit_cards_item)
        val list = cards.findViewById<RecyclerView>(R.id.recycler_view)

        // cardRow clicks the row itself first and then returns the view asked for inside it.
        cardRow(list, 1, R.id.list_item_credit_card_set_as_default).performClick()
        Host.settle()
        // Making the copy the default must leave exactly one default, giving [false, true].
        assertEquals(listOf(false, true), seedAccount.cards.map { it.get("Default").asBoolean })

        // Removing row 0, the seed card, leaves only the 4444 copy in the store and one item in
        // the adapter.
        cardRow(list, 0, R.id.ticket_details_action_button).performClick()
        Host.settle()
        assertEquals(listOf("4444"), seedAccount.cards.map { it.get("CardLast4").asString })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aVehicleIsAddedWithItsIdThenRemoved() {
        val main = signedInAccountPage()
        open(main, R.id.add_vehicle_item)
        main.findViewById<View>(R.id.add_vehicle_button).performClick()
        val form = Host.settle() as AccountAddVehicleActivity
        // field_one to field_four take make, model, colour and plate in that order, as the check
        // on the stored vehicle below shows.
        for ((field, text) in listOf(R.id.field_one to "Ford", R.id.field_two to "Focus", R.id.field_three to "Red", R.id.field_four to "AB12 CDE")) {
            form.findViewById<BaseEditTextField>(field).setText(text)
        }
        tap(form.findViewById(R.id.submit_button))
        Host.settle()

        // The added vehicle is the last in the account's list.
        val added = seedAccount.vehicles.last()
        assertEquals(listOf("AB12 CDE", "Red", "Ford", "Focus"), listOf("Tag", "Color", "Make", "Model").map { added.get(it).asString })
        assertTrue(form.isFinishing)
        // The form returns the new vehicle's id in its result intent under EXTRA_ADDED_VEHICLE_ID.
        assertEquals(added.get("Id").asString, shadowOf(form).resultIntent.getStringExtra("EXTRA_ADDED_VEHICLE_ID"))

        tab(main)
        open(main, R.id.add_vehicle_item)
        val rows = main.findViewById<ViewGroup>(R.id.vehicles_container)
        // Row 1 is the added vehicle; its container opens a dialog whose own container confirms
        // the removal.
        rows.getChildAt(1).findViewById<View>(R.id.container).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.container).performClick()
        Host.settle()
        assertEquals(listOf("LN21 ABC"), seedAccount.vehicles.map { it.get("Tag").asString })
        assertEquals(1, rows.childCount)
    }

    @Test
    fun theProfilesNameIsSaved() {
        val profile = open(signedInAccountPage(), R.id.profile_item)
        // Only the first name changes, and both the store and the account manager's user info must
        // show it.
        profile.findViewById<BaseEditTextField>(R.id.sitf_first_name_field).setText("Samantha")
        tap(profile.findViewById(R.id.submit_button))
        Host.settle()

        assertEquals("Samantha", seedAccount.detail.get("FirstName").asString)
        assertEquals("Samantha", deps.accountManager.getUserInfo().firstName)

        // The address button opens the sign-up address screen, which SubscriptionSteps.saveAddress
        // fills in and saves.
        profile.findViewById<View>(R.id.address_button).performClick()
        val address = Host.settle()
        assertEquals(SignUpAddressActivity::class.java, address.javaClass)
        SubscriptionSteps.saveAddress(address)
        // The billing fields in the account's detail hold what saveAddress entered.
        assertEquals(listOf("27 Canal Walk", "Bristol", "CA", "BS1 6XN"), listOf("Billing_Address1", "Billing_City",
            "Billing_State", "Billing_PostalCode").map { seedAccount.detail.get(it).asString })
        // Going back from the address screen must return to the profile.
        assertEquals(profile, Host.back(address))
    }

    @Test
    fun aPasswordResetIsAskedForAValidKnownAddress() {
        val profile = open(signedInAccountPage(), R.id.profile_item)
        // On the profile, save_button opens the password reset screen.
        tap(profile.findViewById(R.id.save_button))
        val reset = Host.settle() as ResetPasswordActivity
        val email = reset.findViewById<com.evdatec.designsystem.view.edittext.EditTextWithError>(R.id.email_input)
        // This is a lambda, so each call reads the screen's texts as they stand after the last
        // tap.
        val error = { Host.texts(reset) }

        // Three refused inputs come in turn: empty gives the required message, a partial address
        // the email message, and an unknown address a dialog with no reset recorded.
        email.setText("")
        tap(reset.findViewById(R.id.submit_button))
        assertTrue(error().contains(reset.getString(R.string.validation_required)))
        email.setText("sam.driver@")
        tap(reset.findViewById(R.id.submit_button))
        assertTrue(error().contains(reset.getString(R.string.validation_email)))
        email.setText("someone@example.com")
        tap(reset.findViewById(R.id.submit_button))
        Host.settle()
        assertTrue(dialogTexts().contains("No account uses this e-mail address."))
        assertTrue(store.accountPages.passwordResets.isEmpty())

        // Only the seed address is recorded in passwordResets, and the screen then finishes.
        email.setText(Seed.EMAIL)
        tap(reset.findViewById(R.id.submit_button))
        Host.settle()
        assertEquals(listOf(Seed.EMAIL), store.accountPages.passwordResets)
        assertTrue(reset.isFinishing)
    }

    @Test
    fun thePasswordPageOnTheWebIsTheAccounts() {
        signedInAccountPage()
        // The screen is opened by its own intent after sign-in, and its WebView must load the site
        // page for the signed-in account's id.
        val page = Host.open(ResetPasswordV3Activity.createIntent(RuntimeEnvironment.getApplication()))

        val web = Browser.webView(page.window.decorView) as WebView
        assertEquals("https://www.operator.example/" + deps.accountManager.getAccountId(), shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun preferencesSaveNotificationsAndFingerprintLogin() {
        val prefs = open(signedInAccountPage(), R.id.preferences_item)

        // Turning notifications off is saved on the account straight away.
        switch(prefs, R.id.preference_notifications)
        assertFalse(seedAccount.notificationsOn)

        // The biometric switch waits for a fingerprint, which FingerprintSensor.touch() supplies;
        // the store then maps its tokens only to this account, and local storage reports
        // biometrics enabled.
        switch(prefs, R.id.preference_biometric_auth)
        FingerprintSensor.touch()
        Host.settle()
        assertEquals(setOf(seedAccount.id), store.biometricTokens.values.toSet())
        assertTrue(deps.biometricAuthStorage.isEnabled)

        // Switching again with another touch removes every token and turns biometrics off locally.
        switch(prefs, R.id.preference_biometric_auth)
        FingerprintSensor.touch()
        Host.settle()
        assertTrue(store.biometricTokens.isEmpty())
        assertFalse(deps.biometricAuthStorage.isEnabled)
    }

    @Test
    fun aRefusedNotificationChangeTurnsTheSwitchBack() {
        val prefs = open(signedInAccountPage(), R.id.preferences_item)
        // Clearing the store's tokens leaves the app's session unknown to the backend, so the
        // change made next is refused.
        store.tokens.clear()

        switch(prefs, R.id.preference_notifications)

        // After the refusal the account keeps notifications on, and the switch goes back to
        // checked.
        assertTrue(seedAccount.notificationsOn)
        assertTrue(prefs.findViewById<View>(R.id.preference_notifications).findViewById<android.widget.CompoundButton>(R.id.switch_control).isChecked)
    }

    @Test
    fun promotionsShowTheirLocationsAndCopyTheirCode() {
        val promotions = open(signedInAccountPage(), R.id.promotions_item)
        assertTrue(Host.texts(promotions).containsAll(listOf("WELCOME10", "CITY5")))
        val list = promotions.findViewById<RecyclerView>(R.id.promotions_recycler_view)

        // The location link on position 2 opens a dialog that lists both car parks.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.location_link).performClick()
        Host.settle()
        assertTrue(dialogTexts().containsAll(listOf("Trafalgar Square Car Park", "Covent Garden Car Park")))
        ShadowDialog.getLatestDialog().dismiss()

        // The copy button on position 1 puts its code on the clipboard, and the clip's first item
        // must be WELCOME10.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.copy_button).performClick()
        Host.settle()
        val clipboard = promotions.getSystemService(ClipboardManager::class.java)
        assertEquals("WELCOME10", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theAccountQrCodeIsThePortalsCodeOnceACardIsSaved() {
        val main = signedInAccountPage()
        val qr = open(main, R.id.qr_code_item)
        // The QR screen must show exactly the code the store keeps for this account, and the main
        // screen's QR tab must show the same code.
        assertEquals(store.accountPages.qrCodes[seedAccount.id], decode(qr.findViewById(R.id.qr_code_iv)))
        qr.finish()
        assertEquals(store.accountPages.qrCodes[seedAccount.id], qrTabCode(main))
    }

    @Test
    fun anAccessTokenTheBackendRefusesIsRefreshedWithTheLoginsRefreshToken() {
        val main = signedInAccountPage()
        // The access token that the login kept expires at the backend.
        val expired = store.refreshTokens.values.toSet()
        store.expiredTokens += expired
        // Loading the QR tab meets the refused token, refreshes it and still shows the right code;
        // afterwards none of the expired tokens is among the store's live tokens.
        val code = qrTabCode(main)
        assertEquals(store.accountPages.qrCodes[seedAccount.id], code)
        assertTrue(expired.none { it in store.tokens })
    }

    @Test
    fun withoutACardTheQrTabOffersToAddOne() {
        // The cards are cleared before sign-in, so the QR tab shows add_card_button instead of a
        // code.
        seedAccount.cards.clear()
        val main = signedInAccountPage()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.qrTab
        Host.settle()
        assertTrue(main.findViewById<View>(R.id.add_card_button).isShown)
        tap(main.findViewById(R.id.add_card_button))
        assertEquals(AccountAddCreditCardActivity::class.java, Host.settle().javaClass)
    }

    @Test
    fun theLazQrCodeIsTheSignedSubscriptionToken() {
        val main = signedInAccountPage()
        // Seconds are taken before and after opening the screen, and every second in that range is
        // tried; for example before 1000 and after 1001 test two candidates.
        val before = System.currentTimeMillis() / 1000
        val laz = open(main, R.id.laz_qr_item)
        val after = System.currentTimeMillis() / 1000

        val token = decode(laz.findViewById(R.id.avatar_image))
        val id = seedAccount.id
        // The expected token is hmac of "LAZS:", the account id, a colon and that second; the
        // token itself is the assertion message.
        assertTrue(token, (before..after).any { token == hmac("LAZS:$id:$it") })

        // The second preference changes the code to the "LAZP" token, checked over a range of
        // seconds that ends now.
        switch(laz, R.id.second_preference_item)
        val payToken = decode(laz.findViewById(R.id.avatar_image))
        assertTrue(payToken, (before..System.currentTimeMillis() / 1000).any { payToken == hmac("LAZP:$id:$it") })
        // Switching back must leave the stored account in place.
        switch(laz, R.id.first_preference_item)
        assertTrue(deps.preferenceStore.hasAccount())
    }

    @Test
    fun theFormsRefuseMissingOrTooLongFields() {
        val main = signedInAccountPage()
        open(main, R.id.add_vehicle_item)
        main.findViewById<View>(R.id.add_vehicle_button).performClick()
        val form = Host.settle()
        // field_one is left empty and field_four is too long, so both errors show and the account
        // still has its single vehicle.
        form.findViewById<BaseEditTextField>(R.id.field_two).setText("Focus")
        form.findViewById<BaseEditTextField>(R.id.field_three).setText("Red")
        form.findViewById<BaseEditTextField>(R.id.field_four).setText("AB12 CDE 345")
        tap(form.findViewById(R.id.submit_button))
        assertTrue(Host.texts(form).containsAll(listOf(form.getString(R.string.sign_up_vehicle_se_selector), form.getString(R.string.sign_up_vehicle_regest_validator))))
        assertEquals(1, seedAccount.vehicles.size)
        form.finish()

        tab(main)
        val profile = open(main, R.id.profile_item)
        // An empty first name shows its error, and the stored name stays the seed's "Sam".
        profile.findViewById<BaseEditTextField>(R.id.sitf_first_name_field).setText("")
        tap(profile.findViewById(R.id.submit_button))
        assertTrue(Host.texts(profile).contains(profile.getString(R.string.check_mark_first_name_incorrect)))
        assertEquals("Sam", seedAccount.detail.get("FirstName").asString)
    }

    /** HMAC-SHA256 under the 32 zeros key, in Base64: the token the LAZ QR code carries. */
    private fun hmac(text: String): String {
        // A new Mac is made on each call, and its output is Base64 encoded with the standard
        // encoder so it compares equal to the text decoded from the QR image.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("0".repeat(32).toByteArray(), "HmacSHA256"))
        return Base64.getEncoder().encodeToString(mac.doFinal(text.toByteArray()))
    }

    /**
     * From the start: the onboarding already seen, the account tab, its log-in button and the login
     * screen with the seed account; back on the account tab, which this returns (the main screen).
     */
    private fun signedInAccountPage(): Activity {
        // The version is set to Int.MAX_VALUE, so the launch lands on the main screen.
        deps.preferenceStore.setVersion(Int.MAX_VALUE)
        deps.preferenceStore.isLoggedIn()
        val main = Host.launch()
        tab(main)
        // The account tab's sign-in button opens the login screen, which the settle returns.
        tap(main.findViewById(R.id.sign_in_button))
        val login = Host.settle()
        login.findViewById<BaseEditTextField>(R.id.login_screen_email_input).setText(Seed.EMAIL)
        login.findViewById<BaseEditTextField>(R.id.login_screen_password_input).setText(Seed.PASSWORD)
        tap(login.findViewById(R.id.login_screen_login_btn))
        // After login the main screen is in front again, and the account tab is selected again
        // before it is returned.
        val home = Host.settle()
        tab(home)
        return home
    }

    private fun tab(main: Activity) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.myAccount
        Host.settle()
    }

    private fun open(main: Activity, row: Int): Activity {
        main.findViewById<View>(row).performClick()
        return Host.settle()
    }

    /** A tap on a design-system button lands on its inner button. */
    private fun tap(button: View) {
        (if (button is BaseButton) button.findViewById(R.id.button) else button).performClick()
        Host.settle()
    }

    private fun switch(screen: Activity, row: Int) {
        // Each preference row holds a switch_control, and the click goes to that switch rather
        // than to the row.
        screen.findViewById<View>(row).findViewById<View>(R.id.switch_control).performClick()
        Host.settle()
    }

    private fun cardRow(list: RecyclerView, position: Int, view: Int): View {
        // The view holder must already be laid out, or !! fails; the row is clicked before its
        // child is returned.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        row.performClick()
        return row.findViewById(view)
    }

    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        // Every TextView text in the latest dialog's window is collected, depth first.
        fun walk(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts
    }
}

/** The text of the QR code an image view shows: any pixel that isn't white is a dark module. */
internal fun decode(image: ImageView): String {
    // The drawable must be a BitmapDrawable, or the cast throws.
    val bitmap: Bitmap = (image.drawable as BitmapDrawable).bitmap
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // -1 is opaque white as an ARGB int; every other pixel, grey edges included, becomes opaque
    // black, so the binarizer gets a strict two-tone image.
    for (i in pixels.indices) if (pixels[i] != -1) pixels[i] = 0xFF000000.toInt()
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    // MultiFormatReader throws when it finds no code, so a blank image fails the test.
    return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
}

/** The main screen's QR code tab chosen: the code it shows once loaded. */
internal fun qrTabCode(main: Activity): String {
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.qrTab
    Host.settle()
    val image = main.findViewById<ImageView>(R.id.iv_my_qr_code)
    // The image may load after the settle, so Host.until waits until it is shown and has a
    // drawable before decoding.
    Host.until { image.isShown && image.drawable != null }
    return decode(image)
}
