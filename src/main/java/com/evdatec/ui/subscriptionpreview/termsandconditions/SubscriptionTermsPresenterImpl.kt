/*
 * Shows the loading state and then forwards the activity's load request to the model. It passes
 * the model's results back to the view, and each call is skipped while view is null.
 */
package com.evdatec.ui.subscriptionpreview.termsandconditions

class SubscriptionTermsPresenterImpl(view: SubscriptionTermsView, model: SubscriptionTermsModel) : SubscriptionTermsPresenter(view, model) {
    override fun loadTerms() {
        view?.showLoading()
        lifecycle.load()
    }

    override fun showTerms(content: String) {
        view?.showTerms(content)
    }

    override fun showError(message: String) {
        view?.showError(message)
    }
}
