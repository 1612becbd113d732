/*
 * Shows a title-less yes/no dialog and reports the answer to the listener given at construction.
 * The second button reports true and the first reports false, and each then dismisses the dialog.
 * Cancelling the dialog also reports false.
 */
package com.evdatec.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import databinding.ConfirmDialogBinding

class ConfirmDialog(
    context: Context,
    private val listener: ConfirmListener
) : AlertDialog(context) {

    interface ConfirmListener {
        fun onResult(result: Boolean)
    }

    private var binding: ConfirmDialogBinding? = null

    init {
        setupButtons()
    }

    private fun setupButtons() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ConfirmDialogBinding.inflate(layoutInflater, null, false)
        binding?.let {
            it.secondButton.setOnClickListener { handleConfirmClick(it) }
            it.firstButton.setOnClickListener { handleCancelClick(it) }
            // Only cancellation triggers this handler. The dismiss() calls in the click handlers
            // do not, so each answer is reported once.
            setOnCancelListener { handleDismiss(it) }
            setView(it.root)
        }
    }

    private fun handleConfirmClick(view: View) {
        listener.onResult(true)
        dismiss()
    }

    private fun handleCancelClick(view: View) {
        listener.onResult(false)
        dismiss()
    }

    private fun handleDismiss(di: DialogInterface) {
        listener.onResult(false)
    }
}
