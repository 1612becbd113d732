/*
 * Covers the subscription map and a car park's products screen using the seed account. The tests
 * search the map and follow a car park's buy button out of the app, and open a car park's details
 * from a product preview. They also apply a promo code that adds a rate plan and join a sold-out
 * product's waiting list. Host.until waits on screen texts that change only after the app's
 * requests answer.
 */
package com.evdatec.subscription

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import backend.BackendServer
import backend.ParkingSeed
import backend.Subscriptions
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.subscriptioncarpark.SubscriptionCarParkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The subscription map, a car park's card, its products, promo codes and the waiting list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SubscriptionCarParksTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aCarParkFoundByNameOpensItsOperatorsSubscriptionPage() {
        // signIn resets and reseeds the server data before logging in, so each test starts from
        // the seed without a @Before.
        val map = SubscriptionSteps.openMap(SubscriptionSteps.signIn())
        assertTrue(Host.texts(map).toString(), Host.texts(map).contains("Trafalgar Square Car Park"))

        // Types part of the name before buy, which waits until a row showing the full name
        // appears.
        map.findViewById<EditText>(R.id.et_subscription_map_search).setText("London Bridge")
        SubscriptionSteps.buy(map, "London Bridge Car Park")

        // The last entry of Host.outside must carry data that ends in the operator's subscribe
        // path; the whole list is printed on failure.
        assertTrue(Host.outside.toString(), Host.outside.last().data.toString().endsWith("subscriptions.example/subscribe"))
    }

    @Test
    fun theChosenCarParksCardShowsItsDetails() {
        val products = SubscriptionSteps.products("Trafalgar Square Car Park")
        // SubscriptionSteps.tap climbs from the first shown Monthly text to the nearest parent
        // that has a click listener.
        SubscriptionSteps.tap(SubscriptionSteps.shown(products.window.decorView, "Monthly").first())
        val preview = Host.settle()
        preview.findViewById<View>(R.id.info_three).performClick()
        val card = Host.settle()
        assertTrue(card is SubscriptionCarParkActivity)
        val details = "Trafalgar Square Car Park has 420 spaces, with lifts to the street and staff on site."
        // The details arrive after the card opens, so the test waits for the text before it
        // asserts.
        Host.until { details in Host.texts(card) }
        assertTrue(Host.texts(card).toString(), details in Host.texts(card))
    }

    @Test
    fun aPromoCodeShowsItsRatePlan() {
        val products = SubscriptionSteps.products("Trafalgar Square Car Park")
        // The discounted plan must be absent before the code is applied, so its later presence
        // comes from STAFF20.
        assertTrue(SubscriptionSteps.shown(products.window.decorView, "Monthly, staff discount").isEmpty())

        products.findViewById<EditText>(R.id.et_subscription_products_promo_code).setText("STAFF20")
        SubscriptionSteps.press(products.findViewById(R.id.btn_subscription_products_apply_promo))
        Host.until { Host.texts(products).contains("Monthly, staff discount") }

        assertTrue(Host.texts(products).toString(), Host.texts(products).containsAll(listOf("Promo code STAFF20 applied", "Monthly, staff discount")))
    }

    @Test
    fun aSoldOutProductsWaitingListIsJoinedOnce() {
        val map = SubscriptionSteps.openMap(SubscriptionSteps.signIn())
        map.findViewById<EditText>(R.id.et_subscription_map_search).setText("King's Cross")
        val products = SubscriptionSteps.startNextMonth(SubscriptionSteps.buy(map, "King's Cross Car Park"))
        Host.until { SubscriptionSteps.shown(products.window.decorView, "Monthly").isNotEmpty() }
        val data = BackendServer.store().subscriptions
        fun join(answered: () -> Boolean) {
            SubscriptionSteps.tap(products.findViewById(R.id.wait_list_button))
            Host.settle()
            // Confirms the dialog that the wait-list button opens, using its positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Host.until(answered)
        }
        // The seed account's request on this list still stands.
        join { "You are already on this wait list." in Host.texts(products) }
        assertTrue(Host.texts(products).toString(), Host.texts(products).contains("You are already on this wait list."))
        val before = data.waitListEntries.size

        // Marks the seed account's own request as removed, so the next join counts as new and adds
        // exactly one entry.
        data.waitListEntry(ParkingSeed.WAIT_LIST_ENTRY).state = Subscriptions.REMOVED
        join { SubscriptionSteps.message() == "You are on the waiting list." }
        assertEquals(before + 1, data.waitListEntries.size)
        val entry = data.waitListEntries.last()
        // The new entry's list belongs to King's Cross and names rate plan RP1103A1.
        assertEquals(listOf(ParkingSeed.KINGS_CROSS, "RP1103A1"), listOf(data.waitList(entry.waitListId).carParkId, entry.ratePlanId))
        assertEquals("You are on the waiting list.", SubscriptionSteps.message())
    }
}
