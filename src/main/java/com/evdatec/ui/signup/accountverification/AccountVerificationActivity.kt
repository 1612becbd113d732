/*
 * Runs the account-verification screen. It inflates its layout, shows a title with no back button,
 * and sends the button tap to the presenter. The presenter calls back showVerificationSent, which
 * opens login in a fresh task. createPresenter pairs AccountVerificationPresenterImpl with
 * DefaultAccountVerificationModel, and initViews registers it under the activity and presenter
 * class names.
 */
package com.evdatec.ui.signup.accountverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.reservation.duration.wheel.DurationWheelActivity
import com.evdatec.ui.reservation.duration.wheel.DurationWheelPresenter
import app.ui.binding.DetailScreenBinding

class AccountVerificationActivity : BaseActivity<AccountVerificationPresenter2>(), AccountVerificationView {

  companion object {
    fun createIntent(context: Context): Intent =
      Intent(context, AccountVerificationActivity::class.java)
  }

  /**
   * Built on first access with no locking, so it must be touched on the main thread; onCreate
   * reaches it first through setContentView.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) { DetailScreenBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupToolbar()
    setupListeners()
  }

  override fun initViews() {
    initPresenter(this, AccountVerificationActivity::class.java.name, AccountVerificationPresenter2::class.java.name)
  }

  private fun setupToolbar() {
    binding.toolbar.apply {
      setBackButtonVisibility(false)
      setToolbarTitle(getString(R.string.profile_account_verification_title))
    }
  }

  override fun createPresenter(): AccountVerificationPresenter2 =
    AccountVerificationPresenterImpl(this, DefaultAccountVerificationModel())

  private fun setupListeners() {
    binding.secondaryButton.setOnButtonClickListener {
      presenter.onContinueClicked()
    }
  }

  override fun showVerificationSent() {
    val intent = LoginActivity.IntentBuilder.buildIntent(this)
    // CLEAR_TASK only takes effect together with NEW_TASK and empties the current task, so login
    // becomes its only activity; finish() then closes this screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
  }
}
