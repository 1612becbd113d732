/*
 * Answers the continue tap by asking the attached view, if there is one, to show that verification
 * was sent; the model is never read.
 */
package com.evdatec.ui.signup.accountverification

/**
 * Presenter implementation for [AccountVerificationView].
 */
class AccountVerificationPresenterImpl(view: AccountVerificationView, model: AccountVerificationPresenter) :
  AccountVerificationPresenter2(view, model) {

  override fun onContinueClicked() {
    view?.showVerificationSent()
  }
}
