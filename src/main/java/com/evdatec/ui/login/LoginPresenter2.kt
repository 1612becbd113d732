/*
 * Lists the actions LoginActivity hands to its presenter as abstract handlers that a concrete
 * subclass must implement, on a base that holds the view and model.
 */
package com.evdatec.ui.login

import app.mvp.BasePresenter

abstract class LoginPresenter2(view: LoginView, model: LoginPresenter) : BasePresenter<LoginView, LoginPresenter>(view, model) {
    abstract fun onLoginClick(email: String, password: String)
    abstract fun onCreateAccountClick()
    abstract fun onGuestClick()
    abstract fun onWebPageOpenFailed()
    /**
     * Receives the raw result code of the reset-password screen that LoginActivity started with
     * request code 124.
     */
    abstract fun onResetPasswordResult(resultCode: Int)
    abstract fun onForgotPasswordClick()
    abstract fun onBackClick()
    abstract fun onHelpClick()

    companion object {
        private val TAG = LoginPresenter2::class.java.simpleName
        // Exposes the private class name so LoginActivity can pass it to initPresenter.
        val tag: String
            get() = TAG
    }
}
