/*
 * Abstract base tying the activation presenter to AccountActivationView and its model; it adds no
 * members.
 */
package com.evdatec.ui.signup.activation

import app.mvp.BasePresenter

abstract class SignUpActivationPresenter(view: AccountActivationView, model: AccountActivationPresenter) :
  BasePresenter<AccountActivationView, AccountActivationPresenter>(view, model)
