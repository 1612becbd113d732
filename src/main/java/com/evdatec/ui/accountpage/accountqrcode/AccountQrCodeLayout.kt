/*
 * Provides the same QR code screen as a CoordinatorLayout view, for screens navigated with Flow.
 * The init block inflates the layout into this view and builds the presenter before anything else
 * can use it. Each time the view is attached to a window, it wires the button and toolbar and asks
 * the presenter to reset and reload. The view callbacks mirror the activity: they toggle the
 * image, description, disabled and loading views and draw QR bitmaps. Close and back pop the Flow
 * history rather than finishing an activity.
 */
package com.evdatec.ui.accountpage.accountqrcode

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evdatec.Indigo
import com.google.zxing.EncodeHintType
import net.glxn.qrgen.android.QRCode
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import databinding.ViewAccountQrCodeBinding
import flow.Flow

class AccountQrCodeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                      defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr), QrCodeView {

    companion object

    /**
     * Set in init and never cleared here, yet every use still goes through a safe call or let.
     */
    private var binding: ViewAccountQrCodeBinding? = null

    init {
        // With attachToRoot true, the inflated views become children of this layout.
        binding = ViewAccountQrCodeBinding.inflate(LayoutInflater.from(context), this, true)
        // The lateinit presenter declared below has no initializer, so this assignment in init
        // stands and is ready before onAttachedToWindow reads it.
        createPresenter()
    }

    internal lateinit var presenter: AccountQrCodePresenterImpl

    override fun hideQrCode() {
        binding?.let {
            it.ivMyQrCode.setGone()
            it.tvMyQrCodeDescription.setGone()
            it.gMyQrCodeDisabledState.setGone()
        }
    }

    override fun navigateBack() {
        // Looks up the Flow for this view's context and pops the current screen.
        Flow.get(this).goBack()
    }

    override fun showQrCode() {
        context.startActivity(AccountAddCreditCardActivity.createIntent(context))
    }

    override fun showEmptyState() {
        binding?.flMyQrCodeLoading?.setGone()
    }

    override fun showLoading() {
        // Reached when close is pressed, so it leaves the screen in the same way as navigateBack.
        Flow.get(this).goBack()
    }

    override fun onAttachedToWindow() {
        // Runs on every attach, so the listener and title are set again and the code is reloaded
        // each time the view re-enters the window.
        super.onAttachedToWindow()
        setupListeners()
        setupToolbar()
        presenter.onViewShown()
    }

    override fun hideLoading() {
        binding?.let {
            it.gMyQrCodeDisabledState.setVisible()
            it.tvMyQrCodeDescription.setGone()
            it.flMyQrCodeLoading.setGone()
            it.ivMyQrCode.setVisible()
            // Passing false draws the placeholder in light gray for the disabled state.
            it.ivMyQrCode.setImageBitmap(createQrBitmap("ACCOUNT_QR_ERROR_CODE", false))
        }
    }

    override fun showErrorMessage(code: String) {
        binding?.let {
            it.gMyQrCodeDisabledState.setGone()
            it.tvMyQrCodeDescription.setVisible()
            it.ivMyQrCode.setVisible()
            // Passing true draws the delivered code in black.
            it.ivMyQrCode.setImageBitmap(createQrBitmap(code, true))
        }
    }

    private fun setupToolbar() {
        binding?.let {
            // The toolbar binding is nullable here, so the title is only set when it exists.
            it.toolbar?.let { toolbar ->
                toolbar.setToolbarTitle(context.getString(R.string.my_qr_code_toolbar_title))
            }
        }
    }

    private fun setupListeners() = binding?.addCardButton?.setOnClickListener { presenter.onAddCreditCardClicked() }

    private fun createPresenter() {

        val model = AccountQrCodeModel(
            Indigo.getAppDependencies().getPortalApi(),
            Indigo.getAppDependencies().getAccountManager()
        )
        presenter = AccountQrCodePresenterImpl(
            this,
            model
        )
    }

    // Renders the code as a 295x295 QR bitmap; the disabled state draws it in a muted colour
    private fun createQrBitmap(code: String, showQrCode: Boolean): Bitmap? {
        // A blank code yields null, which clears the image.
        return if (code.isNotBlank()) {
            QRCode.from(code)
                    .withColor(
                        context.getColor(if (showQrCode) R.color.black else R.color.light_gray),
                        context.getColor(R.color.white)
                    )
                    .withSize(295, 295)
                    .withHint(EncodeHintType.MARGIN, 1)
                    .bitmap()
        } else null
    }
}
