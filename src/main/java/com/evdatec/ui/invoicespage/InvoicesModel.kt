/*
 * A data-side contract for the invoices screen: it loads invoices, downloads one, resolves a
 * download id, and confirms payment for a subscription. Lifecycle hooks come from
 * LifecycleHandler.
 */
package com.evdatec.ui.invoicespage

import android.content.Context
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import app.mvp.LifecycleHandler

abstract class InvoicesModel(subscription: SubscriptionDomainModel): LifecycleHandler() {
    abstract fun loadInvoices()
    abstract fun downloadInvoice(context: Context)
    abstract fun resolveDownloadId(context: Context, invoice: InvoiceItemViewData): Int
    /**
     * The constructor argument is not stored here, so each subclass must provide this property
     * itself.
     */
    abstract val subscription: SubscriptionDomainModel
    abstract fun confirmPayment(invoice: InvoiceItemViewData, subscription: SubscriptionDomainModel)
}
