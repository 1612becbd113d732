/*
 * Carries a car park place with its credential types and two product lists, regular and wait-list,
 * and turns either list into subscription product domain models. Each conversion passes the place
 * id and credential types to every product, so all models in one result share them.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel

data class CarParkProductResponse(
        val place: PlaceResponse,
        val credentialType: List<String>?,
        val waitListAvailable: Boolean,
        val products: List<ProductsResponse>?,
        val waitListProducts: List<ProductsResponse>?,
        val availabilityCode: String?,
        val availabilityMessage: String?
) {
    /**
     * A null products list gives an empty list instead of throwing.
     */
    fun mapToSubscriptionProducts(): List<SubscriptionProductDomainModel> {
        return products?.map { it.mapToSubscriptionProduct(place.id, credentialType) } ?: listOf()
    }

    /**
     * Follows the same null handling as mapToSubscriptionProducts, but reads waitListProducts.
     */
    fun mapToSubscriptionWaitingProducts(): List<SubscriptionProductDomainModel> {
        return waitListProducts?.map { it.mapToSubscriptionProduct(place.id, credentialType) }
            ?: listOf()
    }

    companion object {
        /**
         * Builds a placeholder with empty lists and null availability fields, so both mapping
         * methods return empty lists for it.
         */
        fun empty(): CarParkProductResponse {
            return CarParkProductResponse(
                place = PlaceResponse(
                    address = CarParkAddressResponse.empty(),
                    location = LocationResponse.empty(),
                    id = "",
                    name = "",
                    email = "",
                    code = ""
                ),
                credentialType = listOf(),
                waitListAvailable = false,
                products = listOf(),
                waitListProducts = listOf(),
                availabilityCode = null,
                availabilityMessage = null
            )
        }
    }
}
