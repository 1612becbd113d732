package com.evdatec.ui.subscriptionproducts

import app.mvp.View2

/**
 * Where a subscription's details were mailed, and how to get in touch.
 */
interface SubscriptionEmailView : View2 {

    fun showEmailAddress(email: String)

    fun showContactOptions()

    fun close()
}
