/*
 * Lists invoices in a RecyclerView, filling each row with number, amount, due date and the
 * download or pay actions from one InvoiceItemViewData. updateInvoices swaps the whole list and
 * redraws; each bind runs the row steps in a fixed order and attaches handlers that pass the row's
 * data to the two callbacks given at construction.
 */
package com.evdatec.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.designsystem.view.button.SecondaryButton
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import app.util2.DateUtils

class InvoiceAdapter(
    private val onPayButtonClicked: (InvoiceItemViewData) -> Unit,
    private val onDownloadInvoiceButtonClicked: (Context, InvoiceItemViewData) -> Unit,
) : RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {

    /**
     * Only updateInvoices assigns this; the list itself is not edited here.
     */
    private var items: List<InvoiceItemViewData> = emptyList()

    class InvoiceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_invoice, parent, false)
        return InvoiceViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateInvoices(invoices: List<InvoiceItemViewData>) {
        items = invoices
        // A full refresh, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val data = items[position]
        bindInvoice(data, holder)
    }

    private fun bindInvoice(data: InvoiceItemViewData, holder: InvoiceViewHolder) {
        bindInvoiceNumber(data, holder)
        bindAmount(data, holder)
        bindDueDate(data, holder)
        bindActions(data, holder)
        bindClickListeners(data, holder)
    }

    private fun bindInvoiceNumber(
        data: InvoiceItemViewData,
        holder: InvoiceViewHolder,
    ) {
        holder.itemView.findViewById<TextView>(R.id.tvInvoicePdf).text = data.invoiceNumber
    }

    private fun bindAmount(
        data: InvoiceItemViewData,
        holder: InvoiceViewHolder,
    ) {
        holder.itemView.run {
            // The amount is the format argument of the invoice_payment_amount string resource.
            findViewById<TextView>(R.id.tvAmount).text =
                context.getString(R.string.invoice_payment_amount, data.amount)
        }

    }

    private fun bindDueDate(data: InvoiceItemViewData, holder: InvoiceViewHolder) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tvDueDate).text = DateUtils.convertDateFormat(
                dateString = data.dueDate,
                fromFormat = "yyyy-MM-dd",
                toFormat = "dd/MM/yyyy",
                context = context
            )
        }
    }

    /**
     * Payable needs a balance above zero, an active subscription and payment available; e.g.
     * balance 12.5 shows Pay when both flags allow it, while balance 0 never does.
     */
    private fun isPayable(data: InvoiceItemViewData) =
        !(data.balance.toFloat() <= 0) && !data.isSubscriptionCanceled && data.isPaymentAvailable

    private fun bindActions(data: InvoiceItemViewData, holder: InvoiceViewHolder) {
        // A balance of zero or below counts as paid and shows the download icon and label.
        val isPaid = data.balance.toFloat() <= 0

        holder.itemView.run {

            setVisibleOrGone(findViewById(R.id.ivDownload), isPaid)
            setVisibleOrGone(findViewById(R.id.tvDownload), isPaid)

            findViewById<SecondaryButton>(R.id.btnPay).apply {
                setVisibleOrGone(this, isPayable(data))
            }
        }
    }

    private fun bindClickListeners(data: InvoiceItemViewData, holder: InvoiceViewHolder) {
        holder.itemView.run {
            // Both this button and the invoice number text start a download; handlers are reset on
            // each bind so a recycled row acts on its current invoice.
            findViewById<ImageView>(R.id.btnDownload).setOnClickListener {
                onDownloadInvoiceButtonClicked(context, data)
            }
            findViewById<TextView>(R.id.tvInvoicePdf).setOnClickListener {
                onDownloadInvoiceButtonClicked(context, data)
            }
            findViewById<SecondaryButton>(R.id.btnPay).setOnButtonClickListener {
                onPayButtonClicked(data)
            }
        }
    }
}
