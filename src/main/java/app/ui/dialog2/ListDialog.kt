/*
 * Titled dialog that lists a SelectionAdapter's items in a DialogButtonsBinding layout. The
 * negative button closes it, and the positive button passes the selected items to onClickCallback.
 */
package app.ui.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.ui.binding.DialogButtonsBinding

import com.evdatec.adapter.SelectionAdapter

abstract class ListDialog<T>(
    context: Context,
    theme: Int,
    private val adapter: SelectionAdapter<T>,
    private val onClickCallback: (List<T>) -> Unit
) : BaseTitledDialog(context, theme) {

    /**
     * Inflated during construction, before the base onCreate sets this root view as content.
     */
    private var binding: DialogButtonsBinding? = DialogButtonsBinding.inflate(this.layoutInflater, null, false)
    private val submitButton: View? get() = binding?.positiveButton

    override val rootView: View? get() = binding?.rootView
    override val closeButton: View? get() = binding?.negativeButton
    override val titleView: TextView? get() = binding?.titleText

    override fun bindAdapter() {
        binding
            ?.itemsRecycler
            ?.run { adapter = this@ListDialog.adapter }
    }

    /**
     * The selection is read at click time, so the callback gets the current choice. The dialog
     * stays open after the call.
     */
    private fun bindSubmitListener() = submitButton
        ?.setOnClickListener { onClickCallback(adapter.getSelectedItems()) }

    /**
     * Runs after the base setup, so the layout is in place when the submit button is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindSubmitListener()
    }
}
