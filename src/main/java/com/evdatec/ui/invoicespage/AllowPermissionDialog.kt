/*
 * A confirm/dismiss dialog built on ActionDialog that asks the user to allow a permission;
 * confirming closes it and only then runs the callback.
 */
package com.evdatec.ui.invoicespage

import android.content.Context
import android.view.View
import app.ui.binding.DialogAllowPermissionBinding
import app.ui.dialog2.ActionDialog

class AllowPermissionDialog(
    context: Context,
    private val onAllowButtonClicked: () -> Unit
) : ActionDialog(context) {

    private var binding: DialogAllowPermissionBinding? = null

    init {
        // Inflated at construction, so the three view getters can return real views as soon as the
        // dialog exists.
        binding = DialogAllowPermissionBinding.inflate(layoutInflater, null, false)
    }

    override val contentView: View?
        get() = binding?.root

    override val confirmButton: View?
        get() = binding?.confirmButton

    override val dismissButton: View?
        get() = binding?.dismissButton

    override fun onConfirm() {
        dismiss()
        onAllowButtonClicked.invoke()
    }
}
