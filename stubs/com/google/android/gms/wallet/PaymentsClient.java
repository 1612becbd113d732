// Stand-in for Play services' PaymentsClient: there is no Google Pay on this host, so isReadyToPay
// answers false and loadPaymentData fails.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    /** Play services' status code for an API that is not available on the device. */
    static final int API_NOT_CONNECTED = 17;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(API_NOT_CONNECTED, "Google Pay is not available"));
    }
}
