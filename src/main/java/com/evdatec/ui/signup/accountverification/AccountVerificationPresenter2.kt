/*
 * Declares the presenter contract for the account-verification screen over AccountVerificationView
 * and its model, with one abstract continue action.
 */
package com.evdatec.ui.signup.accountverification

import app.mvp.BasePresenter

abstract class AccountVerificationPresenter2(view: AccountVerificationView, model: AccountVerificationPresenter) :
  BasePresenter<AccountVerificationView, AccountVerificationPresenter>(view, model) {
  companion object { private val tag = AccountVerificationPresenter2::class.java.simpleName }

  abstract fun onContinueClicked()
}
