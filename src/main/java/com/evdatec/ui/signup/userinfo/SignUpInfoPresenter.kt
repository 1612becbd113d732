package com.evdatec.ui.signup.userinfo

import app.mvp.BasePresenter
import com.evdatec.domain.model.account.SignUpUserInfo

/**
 * The sign-up user-info screen's presenter: the screen's actions, and the view and model under the
 * names the presenter reads them by.
 */
abstract class SignUpInfoPresenter<V>(view: V, model: SignUpInfoModel) : BasePresenter<V, SignUpInfoModel>(view, model) {

    fun view(): V? = view

    fun lifecycle(): SignUpInfoModel = lifecycle

    abstract fun onViewCreated()

    abstract fun onFieldsChanged(signUpUserInput: SignUpUserInfo)

    abstract fun onContinueClicked(signUpUserInput: SignUpUserInfo)

    abstract fun onEmailFocusChanged(hasFocus: Boolean)

    abstract fun onSignUpModeChanged(isBusiness: Boolean)

    abstract fun onPrivacyClicked()

    abstract fun onTermsClicked()

    abstract fun onUrlOpenFailed()

    abstract fun onMoreInfoClicked()

    abstract fun onDialogDismissed()

    abstract fun onBackRequested(signUpUserInput: SignUpUserInfo)
}
