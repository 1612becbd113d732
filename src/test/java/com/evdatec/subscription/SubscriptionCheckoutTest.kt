/*
 * Takes Trafalgar Square's Monthly plan from the map through the preview to payment, starting on
 * the 10th of next month. The prices shown are checked against a pro-rata figure computed here.
 * The helpers open the preview and its side screens (price breakdown, terms, address form,
 * delivery options) in the order a user meets them. Every test uses or dismisses the delivery
 * options dialog before it touches the rest of the preview. Other tests cover a declined card,
 * terms that fail to load when the server address cannot be reached, and a card saved from the
 * payment row.
 */
package com.evdatec.subscription

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.Parking
import backend.ParkingSeed
import backend.Seed
import com.evdatec.Browser
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.subscriptionpreview.SubscriptionPreviewActivity
import com.evdatec.ui.subscriptionpreview.pricebreakdown.SubscriptionPriceBreakdownActivity
import com.evdatec.ui.subscriptionpreview.termsandconditions.SubscriptionTermsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

/**
 * A subscription found on the map, chosen, previewed, paid: the preview's prices come from the
 * portal's preview of the rate plan, and the subscription and its first invoice are at the
 * stand-in afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionCheckoutTest {

    @After
    fun stop() = stopKoin()

    /**
     * Takes the 1st of the current London month, adds a month, then moves to the 10th, the same
     * day the calendar step picks. For any date in January, start is 10 February.
     */
    private val start: LocalDate = LocalDate.now(Parking.LONDON).withDayOfMonth(1).plusMonths(1).withDayOfMonth(10)

    /** Trafalgar's Monthly plan (250.00) from the 10th: the month's rest pro rata, with VAT. */
    private val firstMonth: BigDecimal = BigDecimal("250").multiply(BigDecimal(start.lengthOfMonth() - 9))
        .divide(BigDecimal(start.lengthOfMonth()), 2, RoundingMode.HALF_UP)
        .let { it.add(it.multiply(BigDecimal("0.20")).setScale(2, RoundingMode.HALF_UP)) }

    /** The preview's pro-rata price breakdown. */
    private fun openBreakdown(preview: Activity): Activity {
        // Clicks the price row before its pro-rata link, in that order.
        preview.findViewById<View>(R.id.price_info).performClick()
        preview.findViewById<View>(R.id.prorata_breakdown).performClick()
        return Host.settle().also { assertTrue(it is SubscriptionPriceBreakdownActivity) }
    }

    /** The terms link in the preview's title. */
    private fun openTerms(preview: Activity): Activity {
        val title = preview.findViewById<TextView>(R.id.subscription_preview_title_text)
        // Takes the last ClickableSpan in the title text and calls its onClick with the title
        // view, with no touch coordinates needed.
        val link = (title.text as android.text.Spanned).getSpans(0, title.text.length, android.text.style.ClickableSpan::class.java).last()
        link.onClick(title)
        return Host.settle().also { assertTrue(it is SubscriptionTermsActivity) }
    }

    /** From the start to the preview of Trafalgar's Monthly plan, the delivery options closed. */
    private fun preview(products: Activity = SubscriptionSteps.products("Trafalgar Square Car Park")): Activity {
        SubscriptionSteps.tap(SubscriptionSteps.shown(products.window.decorView, "Monthly").first())
        val preview = Host.settle()
        assertTrue(preview is SubscriptionPreviewActivity)
        // £300.00 is the plan's 250.00 plus 20% VAT, a full month. Its presence shows the
        // preview's prices have loaded.
        Host.until { "£300.00" in Host.texts(preview) }
        return preview
    }

    /** The address row's form, filled and saved as a user does; the preview again. */
    private fun address(preview: Activity) {
        preview.findViewById<View>(R.id.info_one).performClick()
        // saveAddress waits until the form finishes, then Host.back returns to the preview.
        Host.back(Host.settle().also { SubscriptionSteps.saveAddress(it) })
    }

    private fun deliveryOptions(preview: Activity) =
        (preview as FragmentActivity).supportFragmentManager.findFragmentByTag("tag_delivery_dialog") as DialogFragment

    @Test
    fun aSubscriptionIsChosenPreviewedAndPaid() {
        val preview = preview()
        val texts = Host.texts(preview)
        // In a 30-month-day month, firstMonth is 250 × 21 / 30 = 175.00, plus 35.00 VAT, which
        // gives £210.00.
        assertTrue(texts.toString(), texts.containsAll(listOf("£%.2f".format(firstMonth), "£300.00")))

        // Collected at the car park, posted to the account's address, terms accepted, slid to pay.
        val options = deliveryOptions(preview).dialog!!
        SubscriptionSteps.tap(SubscriptionSteps.shown(options.window!!.decorView, "Collect at the car park").first())
        Host.settle()
        address(preview)
        assertTrue(Host.texts(preview).toString(), Host.texts(preview).any { "27 Canal Walk" in it })
        preview.findViewById<CheckBox>(R.id.check_box).isChecked = true
        // SubscriptionSteps.slide sends a down at x = 1 and a move and an up at x = 10000, far
        // past the slider's end.
        SubscriptionSteps.slide(preview)

        // Payment completes after further async work, so the test waits until the settled screen
        // is ThankYouActivity.
        Host.until { Host.settle() is ThankYouActivity }
        assertTrue(Host.settle() is ThankYouActivity)
        val data = BackendServer.store().subscriptions
        val subscription = data.subscriptions.last()
        // The subscription must carry Trafalgar, product ALLDAY, rate plan RP1101A1 and start as
        // its effective date, with one member whose plate is LN21 ABC.
        assertEquals(listOf(ParkingSeed.TRAFALGAR, "ALLDAY", "RP1101A1", start.toString(), "LN21 ABC"),
            listOf(subscription.carParkId, subscription.productCode, subscription.ratePlanId,
                subscription.effectiveDate.toString(), subscription.members.single().plate))
        // The first invoice must equal the pro-rata figure to within 0.001.
        assertEquals(firstMonth.toDouble(), data.invoicesOf(subscription.id).single().amount, 0.001)
    }

    @Test
    fun aDeclinedCardShowsItsErrorAndSubscribesNothing() {
        val preview = preview()
        deliveryOptions(preview).dismiss()
        address(preview)
        preview.findViewById<CheckBox>(R.id.check_box).isChecked = true
        val store = BackendServer.store()
        // Every stored card alias is marked unverified before sliding, and the test expects the
        // card to be declined.
        store.payments.aliases.values.forEach { it.verified = false }
        val before = store.subscriptions.subscriptions.size

        SubscriptionSteps.slide(preview)
        Host.until { SubscriptionSteps.message() != null }

        assertEquals("The card was declined.", SubscriptionSteps.message())
        // The subscription count is unchanged, so the declined payment created nothing.
        assertEquals(before, store.subscriptions.subscriptions.size)
    }

    @Test
    fun thePriceBreakdownAndTheTermsShow() {
        val preview = preview()
        deliveryOptions(preview).dismiss()
        val breakdown = openBreakdown(preview)
        assertTrue(Host.texts(breakdown).toString(), Host.texts(breakdown).containsAll(
            listOf("24/7 parking, Monthly", "£%.2f".format(firstMonth))))
        Host.back(breakdown)

        val terms = openTerms(preview)
        Host.until { shadowOf(terms.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL != null }
        val page = shadowOf(terms.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("Subscription terms"))
    }

    @Test
    fun termsOutOfReachShowAnErrorInsteadOfLoading() {
        val preview = preview()
        deliveryOptions(preview).dismiss()
        // Points the server property at port 1 on localhost before the terms open, so their
        // request cannot connect.
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1/")

        val terms = openTerms(preview)
        Host.until { SubscriptionSteps.message() != null }
        assertEquals(terms.getString(R.string.general_error), SubscriptionSteps.message())
        // After the error, the loading view must be gone rather than left showing.
        assertEquals(View.GONE, terms.findViewById<View>(R.id.loading_view).visibility)
    }

    @Test
    fun aCardSavedFromThePreviewShowsInThePriceBreakdown() {
        // The seed account without a card saves one from the preview's payment row, and leaves the
        // form with Back once it says so: the preview has no card, the account has.
        val store = BackendServer.store()
        // Reseeds, then clears the seed account's cards. products is then given logIn rather than
        // signIn, because signIn would reseed and restore the card.
        store.reset()
        Seed.fill(store)
        store.accountByEmail(Seed.EMAIL)!!.cards.clear()
        val preview = preview(SubscriptionSteps.products("Trafalgar Square Car Park", SubscriptionSteps.logIn()))
        deliveryOptions(preview).dismiss()
        // Clicks info_six, the preview's payment row, to open the card form.
        preview.findViewById<View>(R.id.info_six).performClick()
        val form = Host.settle()
        Browser.submit(Browser.webView(form.window.decorView)!!, mapOf("Card.CardHolderName" to "Sam Driver",
            "Card.CardNumber" to "5555 5555 5555 4444", "Card.ExpiryDate" to "11/31", "Card.Cvc" to "123"))
        // Back is pressed only after the form confirms the save, so the card exists on the server
        // first.
        Host.until { "Your card has been saved." in Host.texts(form) }
        Host.back(form)

        val breakdown = openBreakdown(preview)
        // The breakdown shows the saved card as four dots and its last four digits: 5555 5555 5555
        // 4444 appears as •••• 4444.
        assertTrue(Host.texts(breakdown).toString(), "•••• 4444" in Host.texts(breakdown))
    }
}
