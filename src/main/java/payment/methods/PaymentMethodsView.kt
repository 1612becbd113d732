/*
 * Shows a titled modal dialog that lists payment methods. The constructor arguments go unchanged
 * to a PaymentMethodAdapter on the binding's RecyclerView. The base dialog takes its close button,
 * root and title views from that same inflated binding.
 */
package payment.methods

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.binding.PaymentMethodsBinding
import app.ui.dialog2.BaseTitledDialog
import com.evdatec.R
import com.evdatec.adapter.PaymentMethodAdapter
import com.evdatec.domain.model.account.PaymentMethod

/**
 * The boleto options default to hidden, with no-op listeners. A caller showing only cards can
 * therefore pass just the first five arguments.
 */
class PaymentMethodsView(context:Context,
                         private val paymentMethods:List<PaymentMethod>,
                         private val selectedMethod:PaymentMethod?,
                         private val addCardButtonListener:() -> Unit,
                         private val onItemSelectedListener:(PaymentMethod) -> Unit,
                         private val addBoletoPaymentButtonListener:() -> Unit = {},
                         private val editBoletoPaymentButtonListener:() -> Unit = {},
                         private val showBoletoOption: Boolean = false,
                         private val showBoletoEdit: Boolean = false
): BaseTitledDialog(context,
    R.style.AppModalDialogTheme
) {
    // The binding is inflated with no parent as the dialog is built. It is kept nullable, so each
    // view getter returns null and bindAdapter does nothing while it is null.
    private var binding:PaymentMethodsBinding?= PaymentMethodsBinding.inflate(layoutInflater, null, false)

    override val closeButton: View? get() = binding?.closeButton

    override val rootView: View? get() = binding?.root

    override val titleView: TextView? get() = binding?.titleView

    override fun bindAdapter() {
       // Selection and every click callback belong to the adapter; this dialog only forwards the
       // listeners.
       binding?.recyclerView?.adapter = PaymentMethodAdapter(paymentMethods, selectedMethod, addCardButtonListener, onItemSelectedListener, addBoletoPaymentButtonListener, editBoletoPaymentButtonListener, showBoletoOption, showBoletoEdit)
    }
}
