/*
 * Declares the back-press callback that ResetPasswordV3PresenterImpl answers, over
 * ResetPasswordV3View and ResetPasswordV3Presenter.
 */
package com.evdatec.ui.accountpage.resetpassword.v3

import app.mvp.BasePresenter

abstract class ResetPasswordV3Presenter2(
    view: ResetPasswordV3View,
    model: ResetPasswordV3Presenter
) : BasePresenter<ResetPasswordV3View, ResetPasswordV3Presenter>(view, model) {
    abstract fun onBackPressed()
}
