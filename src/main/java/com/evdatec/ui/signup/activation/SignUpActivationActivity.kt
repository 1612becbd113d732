/*
 * Runs the sign-up activation screen. The presenter fills a text with the user's email, and the
 * login button opens LoginActivity. createPresenter wraps the app-wide AccountManager in
 * AccountActivationPresenterImpl as the model and hands it to SignUpActivationPresenterImpl.
 * initViews registers that presenter using the simple-name tags of the activity and the presenter.
 */
package com.evdatec.ui.signup.activation

import android.os.Bundle
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.login.LoginActivity
import databinding.SignUpActivationBinding

class SignUpActivationActivity : BaseActivity<SignUpActivationPresenter>(), AccountActivationView {

  companion object {
    private val tag = SignUpActivationActivity::class.java.simpleName
  }

  private val binding by lazy(LazyThreadSafetyMode.NONE) { SignUpActivationBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupToolbar()
    setupListeners()
  }

  override fun createPresenter(): SignUpActivationPresenter {
    val accountModel = AccountActivationPresenterImpl(Indigo.getAppDependencies().accountManager)
    return SignUpActivationPresenterImpl(this, accountModel)
  }

  override fun initViews() {
    initPresenter(this, tag, SignUpActivationPresenterImpl.getTag())
  }

  private fun setupToolbar() {
    binding.toolbar.apply {
      setToolbarTitle(getString(R.string.profile_sign_up_activaction_title))
    }
  }

  private fun setupListeners() {
    binding.loginButton.setOnClickListener { navigateToLogin() }
  }

  override fun showActivationCode(email: String) {
    // The resource string must hold one format placeholder, which receives the email.
    binding.activationCodeText.text = String.format(getString(R.string.profile_sign_up_activation_code), email)
  }
  private fun navigateToLogin() {
    // No flags are set and this activity is not finished, so it stays beneath login on the back
    // stack, unlike the verification screen.
    startActivity(
      LoginActivity.IntentBuilder.buildIntent(
        this,
        false,
        true
      )
    )
  }
}
