/*
 * Builds the two-entry gateway parameter map from the subclass's gateway name and the caller's
 * merchant id.
 */
package app.config

abstract class GatewayPaymentConfig {
    abstract fun getGatewayName(): String

    fun buildGatewayParams(merchantId: String): Map<String, String> {
        return mapOf(
            "gateway" to getGatewayName(),
            "gatewayMerchantId" to merchantId
        )
    }
}
