/*
 * Shows a full-screen dialog holding a QR code and switches between a loading layout, an enabled
 * state and a disabled error state as a presenter directs. newPresenter builds the presenter with
 * a model made from account manager dependencies. onStart sizes the window and then calls
 * presenter.onViewStarted, after which the presenter calls back into showLoading, showQrCode,
 * showError and the other view methods. The binding is a nullable field set in onCreateView, so
 * each view method does nothing if it runs before inflation. Button clicks go to the presenter
 * unchanged.
 */
package com.evdatec.ui.dialog.parkyougo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.mvp.PresenterFragment
import com.google.zxing.EncodeHintType as EncodeHint
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import databinding.ParkYouGoDialogBinding
import parkyougo.ParkYouGoModel
import parkyougo.ParkYouGoPresenter
import parkyougo.ParkYouGoPresenterImpl
import parkyougo.ParkYouGoView
import net.glxn.qrgen.android.QRCode as QrCodeBuilder

class ParkYouGoDialogFragment : PresenterFragment<ParkYouGoPresenter, ParkYouGoView>(), ParkYouGoView {

    companion object {
        val tag = ParkYouGoDialogFragment::class.java.simpleName

        fun newInstance(): ParkYouGoDialogFragment = ParkYouGoDialogFragment()
    }

    private var binding: ParkYouGoDialogBinding? = null

    /**
     * Blank or whitespace-only code returns null, so the ImageView is cleared rather than showing
     * an encoded empty string. Otherwise the bitmap is 290 by 290 px with a one-module margin.
     * inDigit picks the primary colour for the modules, or grey when false, drawn on the app
     * background colour.
     */
    private fun buildQrBitmap(code: String, inDigit: Boolean = true): Bitmap? {
        return if (code.isBlank()) {
            null
        } else {
            QrCodeBuilder.from(code)
                .withColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (inDigit) R.color.appPrimaryColor else R.color.textGray
                    ),
                    ContextCompat.getColor(requireContext(), R.color.appBackgroundPrimaryColor)
                )
                .withSize(290, 290)
                .withHint(EncodeHint.MARGIN, 1)
                .bitmap()
        }
    }

    /**
     * dialog?.window is null when there is no dialog window, and then nothing changes. Otherwise
     * the window fills the screen in both directions and the two flags are cleared.
     */
    private fun configureWindow() {
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has set binding, so the let block runs there.
     */
    private fun bindClickListeners() {
        binding?.let { binding ->
            binding.primaryButton.setOnClickListener {
                presenter.onPrimaryClicked()
            }
            binding.secondaryButton.setOnClickListener {
                presenter.onSecondaryClicked()
            }
        }
    }

    /**
     * Only the QR image and the two state groups are hidden; the loading layout and the
     * description text keep their visibility.
     */
    override fun hideStateViews() {
        binding?.let { binding ->
            binding.qrCodeIv.setGone()
            binding.enabledStateGroup.setGone()
            binding.disabledStateGroup.setGone()
        }
    }

    override fun createView(): ParkYouGoView = this

    override fun openAddCreditCard() {
        startActivity(AccountAddCreditCardActivity.createIntent(requireContext()))
    }

    override fun hideLoading() {
        binding?.loadingLayout?.setGone()
    }

    override fun showLoading() {
        binding?.loadingLayout?.setVisible()
    }

    /**
     * setStyle has to run before the dialog is created, so it belongs in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Indigo_ParkYouGo)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ParkYouGoDialogBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    /**
     * This runs on every start, including a return from the add-credit-card activity, so the
     * presenter is told each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        configureWindow()
        presenter.onViewStarted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    /**
     * Draws a fixed string as a grey QR code inside the disabled group and hides the description
     * and the loading layout; the enabled group is left as it was.
     */
    override fun showError() {
        binding?.let { binding ->
            binding.disabledStateGroup.setVisible()
            binding.qrCodeIv.setVisible()
            binding.qrCodeIv.setImageBitmap(buildQrBitmap("ERRORCODE", false))
            binding.qrCodeDescTv.setGone()
            binding.loadingLayout.setGone()
        }
    }

    /**
     * The loading layout is left untouched here. A blank code leaves the image empty because
     * buildQrBitmap returns null.
     */
    override fun showQrCode(code: String) {
        binding?.let { binding ->
            binding.qrCodeIv.setVisible()
            binding.qrCodeIv.setImageBitmap(buildQrBitmap(code))
            binding.disabledStateGroup.setGone()
            binding.enabledStateGroup.setVisible()
        }
    }

    override fun newPresenter(): ParkYouGoPresenter {
        val model =
            ParkYouGoModel(Indigo.getAppDependencies().getAccountManager(), Indigo.getAppDependencies().getAccountManager())
        return ParkYouGoPresenterImpl(this, model)
    }
}
