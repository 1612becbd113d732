/*
 * An optional place with its products and waitlist products; both lists default to empty.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class ProductRatePlansResponse(
    val place: PlaceResponse? = null,
    val products: List<ProductsResponse> = emptyList(),
    val waitListProducts: List<ProductsResponse> = emptyList()
)
