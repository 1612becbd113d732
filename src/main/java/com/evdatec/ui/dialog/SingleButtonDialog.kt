/*
 * Shows a title-less dialog with one button and an optional confirmation listener.
 */
package com.evdatec.ui.dialog

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.ui.binding.SecondaryButtonBinding

/**
 * Single button dialog.
 * Dismisses itself on button click only when no listener is set.
 */
class SingleButtonDialog(context: Context) : AlertDialog(context) {

    interface SingleButtonListener {
        fun onConfirmed()
    }

    private var binding: SecondaryButtonBinding? = null
    private var listener: SingleButtonListener? = null

    init {
        setupButton()
    }

    private fun setupButton() {
        // Called before setView, because window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SecondaryButtonBinding.inflate(layoutInflater, null, false)
        binding?.let {
            it.button.setOnButtonClickListener { notifyListener() }
            setView(it.root)
        }
    }

    private fun notifyListener() {
        // When a listener exists, onConfirmed returns Unit, which is never null. So the elvis
        // branch, and the dismiss inside it, runs only when listener is null.
        listener?.onConfirmed() ?: kotlin.run {
            dismiss()
        }
    }

    fun setListener(listener: SingleButtonListener) {
        this.listener = listener
    }
}
