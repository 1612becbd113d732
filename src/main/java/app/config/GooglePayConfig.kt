package app.config

/**
 * What the app asks Google Pay for: the card networks and authentication methods it takes, the
 * merchant, the country and currency, and the payment gateway the card is tokenized for.
 */
object GooglePayConfig : GatewayPaymentConfig() {
    const val CARD_NETWORKS = "[\"AMEX\", \"MASTERCARD\", \"VISA\"]"
    const val AUTH_METHODS = "[\"PAN_ONLY\", \"CRYPTOGRAM_3DS\"]"
    const val MERCHANT_NAME = "Parking"

    val countryCode: String
        get() = "GB"
    val currencyCode: String
        get() = "GBP"

    override fun getGatewayName(): String = "ingenico"

    fun tokenizationParameters(gatewayMerchantId: String): Map<String, String> =
        buildGatewayParams(gatewayMerchantId)
}
