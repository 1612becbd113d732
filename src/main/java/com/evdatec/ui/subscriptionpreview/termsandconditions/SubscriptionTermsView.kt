package com.evdatec.ui.subscriptionpreview.termsandconditions

import app.mvp.View2

/**
 * The terms and conditions of a car park's subscriptions.
 */
interface SubscriptionTermsView : View2 {

    fun showLoading()

    /**
     * The terms' text, as HTML.
     */
    fun showTerms(content: String)

    fun showError(message: String)
}
