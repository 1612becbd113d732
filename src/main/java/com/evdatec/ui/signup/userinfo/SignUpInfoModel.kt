package com.evdatec.ui.signup.userinfo

import app.mvp.LifecycleHandler
import com.evdatec.domain.model.account.SignUpUserInfo

/**
 * The sign-up user-info screen's model: it keeps the entered details, checks the e-mail, creates
 * the account and reports to its presenter, the UserInfoView.
 */
abstract class SignUpInfoModel : LifecycleHandler() {

    fun view(): UserInfoView = presenter as UserInfoView

    abstract fun loadSavedPreferences()

    abstract fun saveUserInfo(signUpUserInfo: SignUpUserInfo)

    abstract fun createAccount()

    abstract fun createAccountWithVehicle()

    abstract fun loginAfterSignUp()

    abstract fun openTermsOfService()

    abstract fun openPrivacyPolicy()

    abstract fun isAccountLoggedIn(): Boolean

    abstract fun isPaymentRequired(): Boolean
}
