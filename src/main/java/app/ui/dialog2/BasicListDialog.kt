/*
 * Titled dialog that shows a BaseSelectableAdapter's items in a PaymentMethodsBinding layout and
 * hands its root view, close button and title to the base class. The selection is never read back
 * here.
 */
package app.ui.dialog2

import android.content.Context
import android.view.View
import android.widget.TextView

import com.evdatec.adapter.BaseSelectableAdapter

import app.ui.binding.PaymentMethodsBinding

abstract class BasicListDialog<T>(
    context: Context,
    theme: Int,
    private val adapter: BaseSelectableAdapter<T>,
) : BaseTitledDialog(context, theme) {

    /**
     * Inflated during construction with no parent, so the views exist before onCreate reads them.
     */
    private var binding: PaymentMethodsBinding? = PaymentMethodsBinding.inflate(layoutInflater, null, false)

    override val rootView: View? get() = binding?.rootView
    override val closeButton: View? get() = binding?.closeButton
    override val titleView: TextView? get() = binding?.titleText

    override fun bindAdapter() {
        // Inside run, adapter means the recycler's property, so the qualified this is needed to
        // reach the constructor's adapter.
        binding
            ?.itemsRecycler
            ?.run { adapter = this@BasicListDialog.adapter }
    }
}
