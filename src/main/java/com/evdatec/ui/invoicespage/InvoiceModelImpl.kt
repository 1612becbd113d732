package com.evdatec.ui.invoicespage

import android.Manifest
import android.content.Context
import androidx.core.content.ContextCompat
import com.evdatec.data.dto.api.portalservice.request.InvoicePaymentRequest
import com.evdatec.data.dto.api.portalservice.request.PaymentRequest
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import subscription.PortalApi
import download.DownloadManager

class InvoiceModelImpl(
    override val subscription: SubscriptionDomainModel,
    private val portalApi: PortalApi,
    private val downloadManager: DownloadManager
) : InvoicesModel(subscription) {

    private var selectedInvoice: InvoiceItemViewData? = null
    private var isDataLoaded = false
    private var isRefreshing = false

    // Remembers the invoice to download and returns the storage write permission state
    override fun resolveDownloadId(context: Context, invoice: InvoiceItemViewData) : Int {
        this.selectedInvoice = invoice
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun loadInvoices() {
        // Both flags are reset before the two requests start. The requests run independently, in
        // no fixed order.
        isDataLoaded = false
        isRefreshing = false

        fetchZuoraAccount()
        fetchSubscriptionDetails()
    }

    override fun downloadInvoice(context: Context) {
        // Does nothing until resolveDownloadId has stored an invoice. The stored invoice is never
        // cleared, so a later call downloads the last one chosen.
        this.selectedInvoice?.let { invoice ->
            CoroutineScope(Dispatchers.Main).launch {
                downloadManager.downloadInvoice(
                    context, invoice.id, invoice.invoiceNumber
                )
            }
        }
    }

    override fun confirmPayment(invoice: InvoiceItemViewData, subscription: SubscriptionDomainModel) {
        // Pays the invoice's full amount against the subscription passed in, which may differ from
        // the one this model was built with.
        portalApi.payInvoice(
            InvoicePaymentRequest(
                PaymentRequest(
                    invoice.amount,
                    invoice.id,
                    "ELECTRONIC",
                    subscription.id
                )
            ),
            object : ServiceMarker {}
        )
    }

    fun fetchZuoraAccount() {
        portalApi.getZuoraAccount(subscription.zuoraAccountId, object : ServiceMarker {})
    }

    fun fetchSubscriptionDetails() {
        portalApi.getSubscriptionDetails(subscription.id, object : ServiceMarker {})
    }
}
