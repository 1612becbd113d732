/*
 * Links model and activity: loadContent asks the model, which calls back showTermsUrl for stored
 * content or showPrivacyUrl for a web address. Each skips its view calls while view is null.
 */
package com.evdatec.ui.signup.termsandconditions

import app.util2.AndroidUtils

class PolicyPresenterImpl(
    view: TermsAndConditionsActions,
    model: TermsAndConditionsViewModel
) : PolicyPresenter(view, model), TermsAndConditionsView {

    override fun loadContent() {
        model.onAcceptClicked()
    }

    override fun showTermsUrl(content: String) {
        // fromHtml then toString gives the text of the stored HTML, and that text is what the
        // WebView receives.
        val formatedTermsUrl = AndroidUtils.fromHtml(content).toString()
        view?.showAccepted()
        view?.openPrivacyPage(formatedTermsUrl)
    }

    override fun showPrivacyUrl(url: String) {
        view?.openTermsPage(url)
        view?.navigateBack()
    }
}
