/*
 * Shows the account QR code screen as an activity that acts as the QrCodeView for its presenter,
 * which it builds with a model taken from the app dependencies. Each time the activity resumes, it
 * asks the presenter to reset and reload the screen. The view callbacks switch the image,
 * description, disabled and loading views, and draw codes as QR bitmaps. The back button finishes
 * the activity through the presenter, and the add-card button opens the add-credit-card screen.
 */
package com.evdatec.ui.accountpage.accountqrcode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.evdatec.Indigo
import com.google.zxing.EncodeHintType
import net.glxn.qrgen.android.QRCode
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.base.BaseActivity
import databinding.ActivityAccountQrCodeBinding

class AccountQrCodeActivity : BaseActivity<AccountQrCodePresenter>(), QrCodeView {

    companion object {
        private val TAG: String = AccountQrCodeActivity::class.java.simpleName
        fun newIntent(context: Context): Intent = Intent(context, AccountQrCodeActivity::class.java)
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking,
     * so it is only read on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAccountQrCodeBinding.inflate(layoutInflater) }

    override fun initViews() {
        initPresenter(this, TAG, AccountQrCodePresenterImpl.getTag())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches the inflated root so the toolbar and button set up next are the ones on screen.
        setContentView(binding.root)
        setupToolbar()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, such as after coming back from the add-card
        // screen, so the code is looked up again each time.
        presenter.onViewShown()
    }

    private fun setupToolbar() = with(binding.toolbar) {
        setToolbarTitle(getString(R.string.qr_code_toolbar_title))
        setBackButtonVisibility(true)
        // The presenter answers with showLoading, which here finishes the activity.
        setOnBackButtonClickListener { presenter.onCloseClicked() }
    }

    private fun setupListeners() = with(binding) {
        addCardButton.setOnClickListener { presenter.onAddCreditCardClicked() }
    }

    override fun createPresenter(): AccountQrCodePresenter {

        val model = AccountQrCodeModel(
            Indigo.getAppDependencies().getPortalApi(),
            Indigo.getAppDependencies().getAccountManager()
        )
        return AccountQrCodePresenterImpl(
            this,
            model
        )
    }

    override fun hideQrCode() {
        // The loading layout is left as it is, so it stays up until a code arrives or the disabled
        // state replaces it.
        binding.qrCodeIv.setGone()
        binding.qrCodeDescTv.setGone()
        binding.disabledStateGroup.setGone()
    }

    override fun showQrCode() {
        startActivity(AccountAddCreditCardActivity.Companion.createIntent(applicationContext))
    }

    override fun showEmptyState() {
        binding.loadingLayout.setGone()
    }

    override fun showLoading() {
        // Called by the presenter when close is pressed, so it closes this screen.
        finish()
    }

    override fun hideLoading() {
        binding.disabledStateGroup.setVisible()
        binding.qrCodeIv.setVisible()
        // Passing false draws the placeholder text in light gray behind the disabled group.
        binding.qrCodeIv.setImageBitmap(createQrBitmap("ERRORCODE", false))
        binding.qrCodeDescTv.setGone()
        binding.loadingLayout.setGone()
    }

    override fun showErrorMessage(code: String) {
        binding.disabledStateGroup.setGone()
        binding.qrCodeIv.setVisible()
        // Passing true draws the given code in black, the enabled look.
        binding.qrCodeIv.setImageBitmap(createQrBitmap(code, true))
        binding.qrCodeDescTv.setVisible()
    }

    // Renders the code as a 295x295 QR bitmap; the disabled state draws it in a muted colour
    private fun createQrBitmap(code: String, showQrCode: Boolean): Bitmap? {
        // A blank code gives null, which clears the ImageView instead of drawing an empty code.
        return if (code.isNotBlank()) {
            QRCode.from(code)
                .withColor(getColor(if (showQrCode) R.color.black else R.color.light_gray), getColor(R.color.white))
                .withSize(295, 295)
                .withHint(EncodeHintType.MARGIN, 1)
                .bitmap()
        } else null
    }
}
