/*
 * Holds one subscription as a response object and reaches into its extended data to fetch an
 * account id.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class SubscriptionResponse(
    val id: String,
    val state: String,
    val effectiveDate: String,
    val locationSumary: LocationSummaryResponse,
    val paymentMethods: List<PaymentMethodResponse>?,
    val members: List<MemberResponse>?,
    val products: List<ProductResponse>,
    val extended: ExtendedZuoraResponse
) {
    /**
     * Yields null when fieldMap has no account mapping; otherwise it defers to the mapping's own
     * getter.
     */
    fun getZuoraAccountId(): String? {
        return extended.fieldMap.zuoraAcctMapping?.getZuoraAccountId()
    }
}
