/*
 * Names a product and the rate plan it is sold under, each with an id.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class ProductResponse(
    val id: String,
    val productName: String,
    val ratePlanName: String,
    val ratePlanId: String
)
