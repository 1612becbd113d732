package com.evdatec.ui.subscriptionpreview.termsandconditions

class SubscriptionTermsPresenterImpl(view: SubscriptionTermsView, model: SubscriptionTermsModel) : SubscriptionTermsPresenter(view, model) {
    /**
     * Shows the loading indicator before the request. Nothing happens if the view is gone.
     */
    override fun loadTerms() {
        (view as SubscriptionTermsView?)?.showLoading()
        (lifecycle as SubscriptionTermsModel).load()
    }

    override fun showTerms(content: String) {
        (view as SubscriptionTermsView?)?.showTerms(content)
    }
}
