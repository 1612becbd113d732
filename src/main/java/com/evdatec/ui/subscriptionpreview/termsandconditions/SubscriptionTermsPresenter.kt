/*
 * Declares what the terms screen's presenter must do: start loading, and relay the model's terms
 * or error message to the view. The companion supplies the tag that the activity passes to
 * initPresenter.
 */
package com.evdatec.ui.subscriptionpreview.termsandconditions

import app.mvp.BasePresenter

abstract class SubscriptionTermsPresenter(view: SubscriptionTermsView, model: SubscriptionTermsModel) : BasePresenter<SubscriptionTermsView, SubscriptionTermsModel>(view, model) {
    abstract fun loadTerms()
    abstract fun showTerms(content: String)
    abstract fun showError(message: String)

    companion object TagProvider {
        private val TAG = SubscriptionTermsPresenter::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }
}
