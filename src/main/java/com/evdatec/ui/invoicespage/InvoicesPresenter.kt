/*
 * A presenter contract that InvoicesActivity drives with lifecycle events, back taps, pay, confirm
 * and download clicks, and permission outcomes. BasePresenter pairs it with an InvoicesView and an
 * InvoicesModel.
 */
package com.evdatec.ui.invoicespage

import android.content.Context
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import app.mvp.BasePresenter

abstract class InvoicesPresenter(view: InvoicesView, model: InvoicesModel) : BasePresenter<InvoicesView, InvoicesModel>(view, model) {
    abstract fun onViewCreated()
    abstract fun onBackClicked()
    abstract fun onViewResumed()
    /**
     * InvoicesActivity calls this only when the storage request code's first result is granted.
     */
    abstract fun onPermissionGranted(context: Context)
    abstract fun onPayButtonClicked(invoice: InvoiceItemViewData)
    abstract fun onConfirmPaymentButtonClicked(invoice: InvoiceItemViewData, subscription: SubscriptionDomainModel)
    abstract fun onDownloadInvoiceButtonClicked(context: Context, invoice: InvoiceItemViewData)
    /**
     * The argument is the value of shouldShowRequestPermissionRationale for
     * WRITE_EXTERNAL_STORAGE, supplied by the view's showError.
     */
    abstract fun onPermissionResult(isRequestingRationale: Boolean)
}
