/*
 * Supplies the activation screen's code as the signed-in user's email, read straight from
 * AccountManager's user info.
 */
package com.evdatec.ui.signup.activation

import app.account2.AccountManager

/**
 * Implementation of [AccountActivationPresenter]
 */
class AccountActivationPresenterImpl(
  private val accountManager: AccountManager
) : AccountActivationPresenter() {

  override fun getActivationCode(): String = accountManager.userInfo.email
}
