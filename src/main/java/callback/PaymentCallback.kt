package callback

import com.evdatec.domain.model.payment.TransactionListener

/**
 * A transaction listener whose callers take no part in the outcome: every result is ignored
 * unless overridden.
 */
interface PaymentCallback : TransactionListener {

    override fun on3DRequired(paReq: String?) {}

    override fun on3DAuthError() {}

    override fun onSuccessfulPayment() {}

    override fun onPaymentStatusUnknown() {}

    override fun onApiError(error: String?) {}

    override fun onNetworkError() {}

    override fun onFailure() {}
}
