/*
 * Holds a car park's postal address fields; empty() returns an instance with every field set to an
 * empty string, and CarParkProductResponse.empty() uses it.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class CarParkAddressResponse(
    val line1: String,
    val line2: String,
    val city: String,
    val state: String,
    val zip: String,
    val county: String,
    val country: String
) {
    companion object {
        fun empty(): CarParkAddressResponse {
            return CarParkAddressResponse(
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }
    }
}
