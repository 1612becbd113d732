/*
 * Base presenter for the policy screen, typed to TermsAndConditionsActions and
 * TermsAndConditionsViewModel; loadContent starts loading and getTag gives the class name the
 * activity registers it under.
 */
package com.evdatec.ui.signup.termsandconditions

import app.mvp.BasePresenter

abstract class PolicyPresenter(view: TermsAndConditionsActions,
                               model: TermsAndConditionsViewModel) : BasePresenter<TermsAndConditionsActions, TermsAndConditionsViewModel>(view, model) {
    abstract fun loadContent()

    companion object {
        private val TAG = PolicyPresenter::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }
}
