/*
 * Presenter for the invoices page that forwards view events to the InvoicesModel and tells the
 * view what to show. Each action that starts a request first switches refreshing on, and
 * InvoiceModelImpl's showInvoices switches it off.
 */
package com.evdatec.ui.invoicespage

import android.content.Context
import android.content.pm.PackageManager
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import com.evdatec.domain.model.subscription.SubscriptionDomainModel

class InvoicePagePresenter(view: InvoicesView, model: InvoicesModel) :
    InvoicesPresenter(view, model) {

    companion object {
        val TAG: String = InvoicePagePresenter::class.java.simpleName
    }

    override fun onViewCreated() {
        this.view?.showSubscription(model.subscription)
    }

    override fun onViewResumed() {
        this.view?.setRefreshing(true)
        model.loadInvoices()
    }

    /**
     * Downloads whichever invoice the last onDownloadInvoiceButtonClicked stored.
     */
    override fun onPermissionGranted(context: Context) {
        model.downloadInvoice(context)
    }

    override fun onBackClicked() {
        this.view?.navigateBack()
    }

    override fun onConfirmPaymentButtonClicked(invoice: InvoiceItemViewData, subscription: SubscriptionDomainModel) {
        this.view?.setRefreshing(true)
        model.confirmPayment(invoice, subscription)
    }

    override fun onDownloadInvoiceButtonClicked(context: Context, invoice: InvoiceItemViewData) {
        // resolveDownloadId also stores the invoice, so a later onPermissionGranted downloads this
        // one. Without permission, only an error is shown.
        if (model.resolveDownloadId(context, invoice) == PackageManager.PERMISSION_GRANTED) {
            model.downloadInvoice(context)
        } else {
            this.view?.showError()
        }
    }

    override fun onPayButtonClicked(invoice: InvoiceItemViewData) {
        this.view?.showInvoiceDetail(invoice, model.subscription)
    }

    override fun onPermissionResult(isGranted: Boolean) {
        // A granted result only shows loading here, and a denied one asks for the permission
        // again.
        if (isGranted) {
            view?.showLoading()
        } else {
            view?.requestPermission()
        }
    }
}
