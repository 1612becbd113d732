/*
 * Receives payment results: a paReq string when 3D is required, success, unknown status, or
 * errors.
 */
package com.evdatec.domain.model.payment;

public interface TransactionListener {

    void on3DRequired(String paReq);

    void on3DAuthError();

    void onSuccessfulPayment();

    void onPaymentStatusUnknown();

    void onApiError(String error);

    void onNetworkError();

    void onFailure();
}
