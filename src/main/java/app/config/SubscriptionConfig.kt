package app.config

/**
 * How the region sells subscriptions: where the external subscription flow starts, and what the
 * checkout shows and asks for a rate of the given credential types.
 */
class SubscriptionConfig(
    private val subscriptionFlowUrl: String = "https://subscriptions.example/subscribe"
) {

    fun getSubscriptionFlowUrl(): String = Backend.url(subscriptionFlowUrl)

    fun isTermsVisible(): Boolean = true

    fun isPaymentRequired(credentialTypes: List<String>?): Boolean = true

    fun canEnterVoucher(credentialTypes: List<String>?): Boolean = true

    fun canSelectPayment(credentialTypes: List<String>?): Boolean = true

    fun isVoucherApplied(): Boolean = false
}
