/*
 * Shows a confirmation dialog for paying one invoice with a subscription's payment method. The
 * layout is inflated when the dialog is constructed, but it is attached, wired and filled only in
 * onCreate, in that order. Confirming passes the invoice and subscription given to the constructor
 * to the callback and then closes the dialog. The close button only dismisses it.
 */
package com.evdatec.ui.invoicespage

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.evdatec.R
import app.ui.binding.DialogConfirmPaymentBinding
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.model.mapper.SubscriptionDataMapper

class ConfirmPaymentDialog(
    context: Context,
    private val invoice: InvoiceItemViewData,
    private val subscription: SubscriptionDomainModel,
    private val onConfirmPaymentButtonClicked: (InvoiceItemViewData, SubscriptionDomainModel) -> Unit
) : Dialog(context, R.style.IndigoDialogTheme) {

    private var binding: DialogConfirmPaymentBinding? = null

    init {
        binding = DialogConfirmPaymentBinding.inflate(layoutInflater, null, false)
    }

    private fun setupLayout() {
        binding?.root?.let(::setContentView)
        // Sets full width with height fitted to the content, applied after setContentView.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setupCloseButton() {
        binding?.closeButton?.setOnButtonClickListener { dismiss() }
    }

    private fun setupConfirmButton() {
        binding?.confirmButton?.setOnButtonClickListener {
            onConfirmPaymentButtonClicked(invoice, subscription)
            dismiss()
        }
    }

    private fun bindData() {
        binding?.let { binding ->
            binding.invoiceNumberText.text = context.getString(R.string.invoice_number_payment, invoice.invoiceNumber)
            // The balance is converted to a float before it is handed to the format string.
            binding.balanceText.text = context.getString(R.string.balance_value, invoice.balance.toFloat())
            binding.paymentMethodText.text =
                SubscriptionDataMapper.getPaymentMethodName(context, subscription).take(9)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout()
        setupCloseButton()
        setupConfirmButton()
        bindData()
    }
}
