/*
 * Base for dialogs styled with DialogStyle whose subclasses supply a content view, optional
 * dismiss and confirm buttons, and onConfirm. onCreate sets the content view, makes the window
 * full width with wrapped height, and then wires the two buttons. A null view just skips its step.
 */
package app.ui.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.evdatec.R

abstract class ActionDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    abstract val contentView: View?
    abstract val dismissButton: View?
    abstract val confirmButton: View?

    abstract fun onConfirm()

    private fun setupLayout() {
        contentView?.let { setContentView(it) }
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    private fun bindDismissListener() {
        dismissButton?.setOnClickListener { dismiss() }
    }

    private fun bindConfirmListener() {
        // The confirm button does not dismiss the dialog; onConfirm must close it if needed.
        confirmButton?.setOnClickListener { onConfirm() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout()
        bindDismissListener()
        bindConfirmListener()
    }
}
