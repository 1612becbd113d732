/*
 * A ConstraintLayout screen that takes a ticket number either from a camera barcode scan or from
 * typing it into a text field, and hands both to the presenter. On attach it reads its Flow key,
 * wires listeners, and then checks camera permission: granted starts scanning, an earlier request
 * shows the no-permission background, and otherwise it asks once. The scanner view is built in
 * setupScanner and replaced each time showScanner runs. The presenter answers through the
 * ScanTicketLoginView methods. Focus on the ticket field switches between manual entry (preview
 * stopped, flash disabled) and scanner mode (preview resumed).
 */
package com.evdatec.ui.scanticketpage

import com.google.zxing.BarcodeFormat
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ScanTicketBinding
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.getDimensionSize
import com.evdatec.core.extensions.hideKeyboard
import com.evdatec.core.extensions.isVisible
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.ui.scanticketpage.scanner.ViewFinderOverlay
import com.evdatec.ui.ticket.TicketActivity
import flow.Flow
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScanTicketLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ScanTicketLoginView {

    private lateinit var presenter: ScanTicketCallbacks
    /**
     * scannerView and viewFinder are set only in setupScanner, so code that can run before
     * permission is granted checks isInitialized first.
     */
    private lateinit var scannerView: ZXingScannerView
    private lateinit var viewFinder: ViewFinderOverlay

    private var binding: ScanTicketBinding? = null

    private var screen: ScanTicketScreen? = null

    /**
     * Every non-null decoded result sends its text to presenter.onScanError; null results are
     * dropped.
     */
    private val resultHandler = ZXingScannerView.ResultHandler { result ->
        result?.let { barcodeResult -> presenter.onScanError(barcodeResult.text) }
    }

    init {
        // Inflation and presenter creation happen at construction, so the presenter exists before
        // onAttachedToWindow installs listeners that call it.
        binding = ScanTicketBinding.inflate(LayoutInflater.from(context), this, true)
        initPresenter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // screen stays null until attach; until then the permission and request calls made through
        // screen?. do nothing.
        screen = Flow.getKey<ScanTicketScreen>(this)
        setupClickListeners()
        setupTextFieldListeners()
        updateFlashButtonState()
        setupTextWatcher()
        // The permission check runs last, so startScanning finds the listeners and flash icon
        // already set up.
        checkCameraPermission()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The camera is stopped only if a scanner was ever created, which needs granted
        // permission.
        if (::scannerView.isInitialized) {
            scannerView.stopCamera()
        }
    }

    override fun showLoginPrompt() {
        // The handler is registered before the camera starts so the first decode is delivered.
        scannerView.setResultHandler(resultHandler)
        scannerView.startCamera()
    }

    override fun hideLoginPrompt() {
        binding?.cameraFrame?.setGone()
    }

    override fun navigateToLogin() {
        binding?.cameraFrame?.setVisible()
    }

    override fun showLoginError(ticketNumber: String) {
        context.startActivity(TicketActivity.newIntent(context, ticketNumber))
    }

    override fun setLoginButtonState(buttonState: ButtonUiState) {
        binding?.addTicketBtn?.setButtonState(buttonState)
    }

    private fun initPresenter() {
        val appDependencies = Indigo.getAppDependencies()
        val presenter = ScanTicketPresenter(
            appDependencies.apiService(),
            appDependencies.analyticsManager(),
            appDependencies.configProvider(),
            appDependencies.accountManager()
        )
        // The wrapper gets this layout as its view and the model built above; its init calls
        // model.setView.
        this.presenter = ScanTicketPresenterImpl(this, presenter)
    }

    private fun setupClickListeners() {
        binding?.let { b ->
            b.noPermissionBackground.setOnRequestPermissionButtonClickListener {
                screen?.requestCameraPermissionByUser()
            }
            b.closeImage.setOnClickListener {
                // Any RuntimeException from toggling the flash is swallowed, and the icon is then
                // left as it was.
                try {
                    if (::scannerView.isInitialized) {
                        scannerView.toggleFlash()
                        updateFlashButtonState()
                    }
                } catch (e: RuntimeException) {
                    // Ignored
                }
            }
            // Despite the name, this takes focus away from the field when it is focused, and does
            // nothing otherwise.
            b.noPermissionBackground.setOnClickListener { focusTicketNumberField() }
            b.clearIv.setOnClickListener { clearTicketNumberField() }
            b.addTicketBtn.setOnButtonClickListener {
                b.ticketNumberEt.hideKeyboard(context)
                presenter.onScanMessage(b.ticketNumberEt.text.toString())
            }
            // Done on the keyboard submits like the add button but without hiding the keyboard;
            // returning true consumes the action.
            b.ticketNumberEt.setOnEditorActionListener { view: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onScanMessage(view.text.toString())
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun setupTextFieldListeners() {
        binding?.let { b ->
            presenter.onScanResult { b.ticketNumberEt.inputType = it }
            // Focusing the field switches to manual entry; losing focus, e.g. via
            // moveFocusFromTicketNumberField, switches back to scanner mode.
            b.ticketNumberEt.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    presenter.onScanFinished()
                    showManualEntryMode()
                    disableFlashButton()
                } else {
                    presenter.onScanStarted()
                    showScannerMode()
                    enableFlashButton()
                }
            }
        }
    }

    private fun clearTicketNumberField() {
        binding?.ticketNumberEt?.setText("")
    }

    private fun focusTicketNumberField() {
        binding?.let { b ->
            if (b.ticketNumberEt.hasFocus()) {
                b.ticketNumberEt.hideKeyboard(context)
                // Focus is moved 100 ms after the hide-keyboard request, which in turn fires the
                // focus listener above.
                Handler().postDelayed({ moveFocusFromTicketNumberField() }, 100)
            }
        }
    }

    private fun moveFocusFromTicketNumberField() {
        binding?.let { b ->
            b.ticketNumberEt.clearFocus()
            b.contentLayout.requestFocus()
        }
    }

    private fun disableFlashButton() {
        // While disabled the icon shows disabled whatever the flash state is.
        binding?.closeImage?.apply {
            isEnabled = false
            setImageResource(R.drawable.ic_lightning_disabled)
        }
    }

    private fun enableFlashButton() {
        binding?.closeImage?.isEnabled = true
        // Re-enabling restores the icon from the scanner's current flash state.
        updateFlashButtonState()
    }

    private fun updateFlashButtonState() {
        binding?.let { b ->
            if (::scannerView.isInitialized) {
                b.closeImage.setImageResource(if (scannerView.flash) R.drawable.ic_lightning_on else R.drawable.ic_lightning_off)
            } else {
                b.closeImage.setImageResource(R.drawable.ic_lightning_disabled)
            }
        }
    }

    private fun setupTextWatcher() {
        binding?.let { b ->
            b.ticketNumberEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Runs on every edit: "" gives a disabled add button, "1" an enabled one,
                    // replacing any state the presenter set.
                    val buttonState = ButtonUiState.Builder()
                        .setEnabled(!(s == null || s.isEmpty()))
                        .build()
                    b.addTicketBtn.setButtonState(buttonState)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

    private fun checkCameraPermission() {
        screen?.apply {
            // Checked in order: granted permission wins even if it was requested before.
            when {
                hasCameraPermission() -> startScanning()
                isCameraPermissionRequested() -> showPermissionDenied()
                else -> {
                    requestCameraPermission()
                    // The flag makes a later attach without permission show the denied background
                    // instead of asking again.
                    setIsCameraPermissionRequested(true)
                }
            }
        }
    }

    /**
     * Needs scannerView to exist; showScannerMode checks this before calling.
     */
    fun resumeScanning() {
        scannerView.resumeCameraPreview(resultHandler)
    }

    private fun showManualEntryMode() {
        binding?.let { b ->
            b.clearIv.setVisible()
            b.addTicketBtn.setVisible()
            setManualEntryBottomMargin(R.dimen.scan_ticket_input_manual_entry_margin_bottom)
            b.codeInputLayout.hint = context.getString(R.string.scan_your_ticket)
            if (::scannerView.isInitialized) {
                scannerView.stopCameraPreview()
                viewFinder.showOverlay = false
            }
            if (b.noPermissionBackground.isVisible) {
                b.noPermissionBackground.showOverlay = false
            }
        }
    }

    private fun showScannerMode() {
        binding?.let { b ->
            clearTicketNumberField()
            b.clearIv.setGone()
            b.addTicketBtn.setGone()
            setManualEntryBottomMargin(R.dimen.scan_ticket_input_scan_margin_bottom)
            b.codeInputLayout.hint = context.getString(R.string.scan_your_ticket_or_enter_it_here)
            if (::scannerView.isInitialized) {
                resumeScanning()
                viewFinder.showOverlay = true
            }
            if (b.noPermissionBackground.isVisible) {
                b.noPermissionBackground.showOverlay = true
            }
        }
    }

    private fun showScanner() {
        binding?.let { b ->
            b.scannerContainer.setVisible()
            b.noPermissionBackground.setGone()
            // The old scanner view is removed before a new one is built, so the container holds
            // only one.
            if (::scannerView.isInitialized) b.scannerContainer.removeView(scannerView)
            setupScanner()
            b.scannerContainer.addView(scannerView)
            // onScanCancelled calls back into showLoginPrompt, which registers the handler and
            // starts the camera.
            presenter.onScanCancelled()
        }
    }

    fun startScanning() {
        showScanner()
        showLoginPrompt()
    }

    private fun setManualEntryBottomMargin(dimenResId: Int) {
        (binding?.codeInputLayout?.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            context.getDimensionSize(dimenResId).toInt()
    }

    fun showPermissionDenied() {
        binding?.let { b ->
            b.scannerContainer.setGone()
            b.noPermissionBackground.setVisible()
        }
    }

    private fun setupScanner() {
        viewFinder = ViewFinderOverlay(context)
        // The anonymous subclass hands the scanner this overlay, so showOverlay changes reach the
        // scanner's view finder.
        scannerView = object : ZXingScannerView(context) {
            override fun createViewFinderView(context: Context): IViewFinder {
                return viewFinder
            }
        }.apply {
            // Only these five barcode formats are decoded.
            setFormats(
                listOf(
                    BarcodeFormat.QR_CODE,
                    BarcodeFormat.EAN_13,
                    BarcodeFormat.ITF,
                    BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_128
                )
            )
        }
        // Tapping the camera preview takes focus away from the ticket field, returning to scanner
        // mode.
        scannerView.setOnClickListener { focusTicketNumberField() }
    }
}
