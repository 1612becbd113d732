/*
 * Binds ResetPasswordFormView to a ResetPasswordPresenter model through BasePresenter and declares
 * the three user events the activity forwards. The companion exposes the class tag.
 */
package com.evdatec.ui.accountpage.resetpassword

import app.mvp.BasePresenter

abstract class ResetPasswordPresenter2(
    view: ResetPasswordFormView,
    model: ResetPasswordPresenter
) : BasePresenter<ResetPasswordFormView, ResetPasswordPresenter>(view, model) {
    abstract fun onBackPressed()
    abstract fun onEmailChanged(emailAddress: String)
    abstract fun onSubmitClicked(email: String)

    companion object {
        private val TAG = ResetPasswordPresenter2::class.java.simpleName
        fun getTag(): String = TAG
    }
}
