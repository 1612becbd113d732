/*
 * Pushes the activation code to the view on every resume, reading it from the model through the
 * inherited lifecycle property. It also exposes a simple-name tag for registration.
 */
package com.evdatec.ui.signup.activation

class SignUpActivationPresenterImpl(view: AccountActivationView, model: AccountActivationPresenter) :
  SignUpActivationPresenter(view, model) {

  override fun resume() {
    super.resume()
    view?.showActivationCode(lifecycle.getActivationCode())
  }

  companion object {
    private val tag = SignUpActivationPresenterImpl::class.java.simpleName

    fun getTag(): String = tag
  }
}
