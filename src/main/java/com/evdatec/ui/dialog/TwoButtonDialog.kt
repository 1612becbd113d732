/*
 * Shows a title-less dialog with two buttons whose actions the caller supplies through
 * setPositiveAction and setNegativeAction. The second button fires the positive action and the
 * first fires the negative one. Clicks never dismiss the dialog, so the actions or the caller must
 * close it.
 */
package com.evdatec.ui.dialog

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.ui.binding.TwoButtonDialogBinding

class TwoButtonDialog(context: Context) : AlertDialog(context) {

    private var binding: TwoButtonDialogBinding? = null

    /**
     * Null until set. A click with no action set does nothing, and the dialog stays open.
     */
    private var positiveAction: (() -> Unit)? = null

    private fun firePositive() {
        positiveAction?.invoke()
    }

    private var negativeAction: (() -> Unit)? = null

    private fun fireNegative() {
        negativeAction?.invoke()
    }

    init {
        initView()
    }

    private fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = TwoButtonDialogBinding.inflate(layoutInflater, null, false)
        binding?.let {
            setupClickListeners()
            setView(it.root)
        }
    }

    private fun setupClickListeners() {
        binding?.let {
            it.secondButton.setOnClickListener { firePositive() }
            it.firstButton.setOnClickListener { fireNegative() }
        }
    }

    fun setPositiveAction(listener: () -> Unit) {
        positiveAction = listener
    }

    fun setNegativeAction(listener: () -> Unit) {
        negativeAction = listener
    }
}
