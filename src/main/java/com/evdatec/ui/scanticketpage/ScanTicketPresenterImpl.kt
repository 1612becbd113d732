/*
 * Mediates between the scan layout and a model: layout events arrive as ScanTicketCallbacks, and
 * the model reports back through ScanTicketView once init registers this object. It records
 * whether the ticket field has focus and uses that in showTicketCode to choose between re-enabling
 * the add button and hiding the camera frame before the ticket is opened.
 */
package com.evdatec.ui.scanticketpage

import android.text.InputType
import com.evdatec.designsystem.view.button.ButtonUiState

class ScanTicketPresenterImpl(
    private val view: ScanTicketLoginView,
    private val model: ScanTicketPresenter2
) : ScanTicketCallbacks, ScanTicketView {

    /**
     * True while the ticket field has focus: onScanFinished sets it on focus gain and
     * onScanStarted clears it on focus loss.
     */
    private var ticketInputFocused: Boolean = false

    init {
        model.setView(this)
    }

    override fun onScanStarted() {
        ticketInputFocused = false
    }

    private fun showButtonDisabled() {
        view.setLoginButtonState(buildButtonDisabledState())
    }

    private fun showButtonEnabled() {
        view.setLoginButtonState(buildButtonEnabledState())
    }

    /**
     * Disabled also shows loading, which covers a manual submission in progress.
     */
    private fun buildButtonDisabledState(): ButtonUiState {
        return ButtonUiState.Builder().setEnabled(false).setLoading(true).build()
    }

    private fun buildButtonEnabledState(): ButtonUiState {
        return ButtonUiState.Builder().setEnabled(true).setLoading(false).build()
    }

    /**
     * Handles a decoded barcode: shows the camera frame, passes the text to the model, then calls
     * startScan.
     */
    override fun onScanError(ticketNumberBarcode: String) {
        view.navigateToLogin()
        model.onTicketScanned(ticketNumberBarcode)
        model.startScan()
    }

    // Text input when the model allows it, numeric input otherwise
    override fun onScanResult(callback: (Int) -> Unit) {
        val type = if (model.isScanning()) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
        callback(type)
    }

    override fun onScanCancelled() {
        view.showLoginPrompt()
    }

    override fun onScanFinished() {
        ticketInputFocused = true
    }

    /**
     * Handles a typed number: the button goes disabled and loading before the model receives the
     * number, then stopScan follows.
     */
    override fun onScanMessage(ticketNumber: String) {
        showButtonDisabled()
        model.onTicketScanned(ticketNumber)
        model.stopScan()
    }

    /**
     * A typed number with the field focused re-enables the button; a scan while unfocused hides
     * the camera frame; both then open the ticket.
     */
    override fun showTicketCode(ticketNumber: String) {
        if (ticketInputFocused) {
            showButtonEnabled()
        } else {
            view.hideLoginPrompt()
        }
        view.showLoginError(ticketNumber)
    }
}
