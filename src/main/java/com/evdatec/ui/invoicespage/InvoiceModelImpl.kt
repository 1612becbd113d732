/*
 * Model behind the invoices page: it loads a subscription's invoices, pays one, and downloads one
 * after a permission check. Results reach the screen through showInvoices, which maps response
 * objects into view data and hands them to the presenter's view. Downloading is a two-step flow
 * that shares selectedInvoice: resolveDownloadId must run first to store the invoice, and
 * downloadInvoice then reads it. Network calls go through PortalApi with listener objects, so
 * results arrive through callbacks.
 */
package com.evdatec.ui.invoicespage

import android.Manifest
import android.content.Context
import androidx.core.content.ContextCompat
import com.evdatec.data.dto.api.portalservice.request.InvoicePaymentRequest
import com.evdatec.data.dto.api.portalservice.request.PaymentRequest
import com.evdatec.data.services.old.base.ServiceMarker
import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.response.InvoiceResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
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
        isDataLoaded = false
        isRefreshing = false

        // Both requests start together. The details request passes a listener with no overrides,
        // so only the account response fills the list.
        fetchZuoraAccount()
        fetchSubscriptionDetails()
    }

    override fun downloadInvoice(context: Context) {
        // Does nothing if resolveDownloadId has not stored an invoice yet. The download call runs
        // in a new coroutine on the main dispatcher.
        this.selectedInvoice?.let { invoice ->
            CoroutineScope(Dispatchers.Main).launch {
                downloadManager.downloadInvoice(
                    context, invoice.id, invoice.invoiceNumber
                )
            }
        }
    }

    override fun confirmPayment(invoice: InvoiceItemViewData, subscription: SubscriptionDomainModel) {
        portalApi.payInvoice(
            InvoicePaymentRequest(
                PaymentRequest(
                    invoice.amount,
                    invoice.id,
                    "ELECTRONIC",
                    subscription.id
                )
            ),
            object : ServiceMarker, ErrorListener {
                // A successful payment reloads the list so that new balances show. Any failure
                // passes null, which makes showInvoices show the payment error instead.
                override fun onResponse(response: JsonElement) = loadInvoices()

                override fun onApiError(apiException: ApiException) = showInvoices(null)

                override fun onFailure() = showInvoices(null)

                override fun onNetworkError() = showInvoices(null)
            }
        )
    }

    fun fetchZuoraAccount() {
        portalApi.getZuoraAccount(subscription.zuoraAccountId, object : ServiceMarker, ErrorListener {
            // The array under the response's invoices key is parsed with Gson into InvoiceResponse
            // objects. Errors show an empty list rather than the payment error.
            override fun onResponse(response: JsonElement) = showInvoices(
                Gson().fromJson(response.asJsonObject.get("invoices"), Array<InvoiceResponse>::class.java).toList()
            )

            override fun onApiError(apiException: ApiException) = showInvoices(listOf())

            override fun onFailure() = showInvoices(listOf())

            override fun onNetworkError() = showInvoices(listOf())
        })
    }

    /**
     * Shows the billing account's invoices (null keeps the list shown, after a failed payment). An
     * invoice can be paid with the subscription's payment method while the subscription runs.
     */
    private fun showInvoices(invoices: List<InvoiceResponse>?) {
        // Stops here with no effect when the presenter has no view.
        val view = (presenter as InvoicesPresenter).view ?: return
        view.setRefreshing(false)
        // Case-insensitive prefix test: a state of Cancelled or CANCELED gives true and Active
        // gives false. The flag is copied into every item.
        val canceled = subscription.state.startsWith("Cancel", ignoreCase = true)
        invoices?.let { list ->
            view.showInvoices(list.map {
                InvoiceItemViewData(it.id, it.amount, it.balance, it.status, it.dueDate, it.invoiceNumber, canceled, subscription.paymentMethod != null)
            })
        } ?: view.showPaymentError()
    }

    fun fetchSubscriptionDetails() {
        portalApi.getSubscriptionDetails(subscription.id, object : ServiceMarker {})
    }
}
