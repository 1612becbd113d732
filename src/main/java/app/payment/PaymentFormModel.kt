package app.payment

/**
 * The card form's model: it fetches the form's parameters and submits the provider's answer. The
 * presenter registers itself as the callbacks.
 */
abstract class PaymentFormModel {

    var callbacks: PaymentFormCallbacks? = null
        private set

    fun register(callbacks: PaymentFormCallbacks) {
        this.callbacks = callbacks
    }

    abstract fun start()

    abstract fun onCreditCardInfo(creditCardInfo: Map<String, String>)

    abstract fun processPaymentResponse(queryParameters: Map<String, String>)
}
