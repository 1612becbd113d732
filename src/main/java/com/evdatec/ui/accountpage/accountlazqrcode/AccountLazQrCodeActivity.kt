/*
 * Screen with two preference switches and a QR image, acting as the view for
 * AccountLazQrCodePresenterImpl. Switch toggles go to the presenter, which saves them through the
 * model. On each resume the presenter resets both switches from stored state, reloads
 * subscriptions, and then draws the result through these callbacks. setCodeVisible drives the
 * first switch, setGenerating drives the second, and showErrorMessage renders its string as a QR
 * bitmap.
 */
package com.evdatec.ui.accountpage.accountlazqrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.zxing.EncodeHintType
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.base.BaseActivity
import app.ui.binding.AccountPreferencesBinding
import kotlin.LazyThreadSafetyMode
import net.glxn.qrgen.android.QRCode
import kotlin.lazy

class AccountLazQrCodeActivity : BaseActivity<AccountLazQrCodePresenter>(), LazQrCodeView {

    /**
     * Inflated on first use with no locking; onCreate touches it first, before any callback reads
     * it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        AccountPreferencesBinding.inflate(layoutInflater)
    }

    companion object {
        private val TAG = AccountLazQrCodeActivity::class.java.simpleName
    }

    override fun initViews() {
        initPresenter(this, TAG, AccountLazQrCodePresenterImpl.getTag())
    }

    override fun createPresenter(): AccountLazQrCodePresenter {
        // The model gets the account manager, preference store and subscriptions API from the
        // app-wide dependencies.
        val dependencies = Indigo.getAppDependencies()

        return AccountLazQrCodePresenterImpl(
            this,
            AccountLazQrCodeModel(
                dependencies.accountManager,
                dependencies.sharedPreferenceProvider,
                dependencies.subscriptionsApi
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()

        // Toggling the first switch stores its state through the model; toggling the second may
        // also open the add-card dialog when no credit card exists.
        binding.firstPreferenceItem.setSwitchListener {
            getPresenter().onFirstSwitchChanged(it)
        }

        binding.secondPreferenceItem.setSwitchListener {
            getPresenter().onSecondSwitchChanged(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-reads both switches and refetches subscriptions, so the code is redrawn
        // after returning from the credit card screen.
        getPresenter().onViewResumed()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setBackButtonVisibility(true)
            setOnBackButtonClickListener { this@AccountLazQrCodeActivity.getPresenter().onBackClicked() }
        }
    }

    override fun hideLoading() {
        // Reached from the toolbar back button through the presenter, so it closes the screen.
        finish()
    }

    override fun showRetry() {
        // Called when the timeout dialog's add-card button is pressed; opens the credit card
        // screen on top of this one.
        startActivity(AccountAddCreditCardActivity.createIntent(applicationContext))
    }

    override fun setRefreshing(active: Boolean) {
        binding.loadingView.isVisible = active
    }

    override fun setGenerating(active: Boolean) {
        binding.secondPreferenceItem.setSwitch(active)
    }

    override fun setCodeVisible(active: Boolean) {
        binding.firstPreferenceItem.setSwitch(active)
    }

    /**
     * Receives the signed token from the model and hides the error text; a blank token yields a
     * null bitmap, which clears the image.
     */
    override fun showErrorMessage(code: String) {
        binding.tvQrCodeDisabled.setGone()

        binding.avatarImage.run {
            setImageBitmap(
                createQrBitmap(code)
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    override fun showQrUnavailable() {
        AlertDialog.Builder(this)
            .setTitle(R.string.timeout_popup_title)
            .setMessage(R.string.qr_code_timeout_message)
            .setNegativeButton(R.string.timeout_popup_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.timeout_popup_add_card) { _, _ ->
                getPresenter().onAddCardClicked()
            }
            .create()
            .show()
    }

    override fun showErrorRes(messageResource: Int) {
        showErrorText(getString(messageResource))
    }

    private fun createQrBitmap(content: String, active: Boolean = true): Bitmap? {
        // Example: a non-blank token gives a 295 by 295 pixel code with a one-module margin,
        // yellow on white while active is true, black on white otherwise.
        return if (content.isNotBlank()) QRCode.from(
            content
        )
            .withColor(getColor(if (active) R.color.yellow else R.color.black), getColor(R.color.white))
            .withSize(295, 295)
            .withHint(EncodeHintType.MARGIN, 1)
            .bitmap()
        else null
    }

    fun showErrorText(message: String) {
        // Used for model errors such as a missing account id or no active subscription; the image
        // switches to a centred close icon.
        binding.tvQrCodeDisabled.setVisible()
        binding.tvQrCodeDisabled.text = message

        binding.avatarImage.run {
            setImageDrawable(
                ContextCompat.getDrawable(
                    this@AccountLazQrCodeActivity,
                    R.drawable.ic_close
                )
            )
            scaleType = ImageView.ScaleType.CENTER
        }
    }
}
