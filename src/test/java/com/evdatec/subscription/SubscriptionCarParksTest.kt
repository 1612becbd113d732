package com.evdatec.subscription

import android.view.View
import android.widget.EditText
import com.evdatec.Host
import com.evdatec.R
import com.evdatec.ui.subscriptioncarpark.SubscriptionCarParkActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The subscription map, a car park's card, its products and promo codes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SubscriptionCarParksTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun aCarParkFoundByNameOpensItsOperatorsSubscriptionPage() {
        val map = SubscriptionSteps.openMap(SubscriptionSteps.signIn())
        assertTrue(Host.texts(map).toString(), Host.texts(map).contains("Trafalgar Square Car Park"))

        map.findViewById<EditText>(R.id.et_subscription_map_search).setText("London Bridge")
        SubscriptionSteps.buy(map, "London Bridge Car Park")

        assertTrue(Host.outside.toString(), Host.outside.last().data.toString().endsWith("subscriptions.example/subscribe"))
    }

    @Test
    fun theChosenCarParksCardShowsItsDetails() {
        val products = SubscriptionSteps.products("Trafalgar Square Car Park")
        SubscriptionSteps.tap(SubscriptionSteps.shown(products.window.decorView, "Monthly").first())
        val preview = Host.settle()
        preview.findViewById<View>(R.id.info_three).performClick()
        val card = Host.settle()
        assertTrue(card is SubscriptionCarParkActivity)
        val details = "Trafalgar Square Car Park has 420 spaces, with lifts to the street and staff on site."
        SubscriptionSteps.waitFor { details in Host.texts(card) }
        assertTrue(Host.texts(card).toString(), details in Host.texts(card))
    }

    @Test
    fun aPromoCodeShowsItsRatePlan() {
        val products = SubscriptionSteps.products("Trafalgar Square Car Park")
        assertTrue(SubscriptionSteps.shown(products.window.decorView, "Monthly, staff discount").isEmpty())

        products.findViewById<EditText>(R.id.et_subscription_products_promo_code).setText("STAFF20")
        SubscriptionSteps.press(products.findViewById(R.id.btn_subscription_products_apply_promo))
        SubscriptionSteps.waitFor { Host.texts(products).contains("Monthly, staff discount") }

        assertTrue(Host.texts(products).toString(), Host.texts(products).containsAll(listOf("Promo code STAFF20 applied", "Monthly, staff discount")))
    }
}
