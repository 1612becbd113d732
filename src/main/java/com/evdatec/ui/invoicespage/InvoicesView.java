/*
 * Declares the invoices screen's display contract: loading and refreshing state, a subscription
 * model, an invoice list, and invoice detail paired with its subscription. It also covers a
 * permission request and general and payment errors.
 */
package com.evdatec.ui.invoicespage;

import app.mvp.View2;

import com.evdatec.domain.model.invoice.InvoiceItemViewData;
import com.evdatec.domain.model.subscription.SubscriptionDomainModel;

import java.util.List;

public interface InvoicesView extends View2 {
    void showLoading();

    void showSubscription(SubscriptionDomainModel subscriptions);

    void setRefreshing(boolean isRefreshing);

    void showInvoiceDetail(InvoiceItemViewData invoiceItemViewData, SubscriptionDomainModel subscriptions);

    void requestPermission();

    void showError();

    void showInvoices(List<InvoiceItemViewData> invoices);

    void showPaymentError();
}
