/*
 * Declares the actions the account-created screen sends to its presenter, tied to
 * CreateAccountView and CreateAccountViewModel through BasePresenter; tagName exposes the private
 * class-name tag for initPresenter.
 */
package com.evdatec.ui.signup.createaccount

import app.mvp.BasePresenter

abstract class AccountCreatedPresenter(view: CreateAccountView, model: CreateAccountViewModel) :
    BasePresenter<CreateAccountView, CreateAccountViewModel>(view, model) {
    /* action methods */

    abstract fun onViewReady()

    abstract fun onContinueClicked()

    abstract fun onResendClicked()

    abstract fun onCancelClicked()

    companion object {
        private val TAG = AccountCreatedPresenter::class.java.simpleName

        val tagName: String
            get() = TAG
    }
}
