/*
 * Flattens an Address plus an AddressType into an all-non-null form, replacing each missing value
 * with an empty string.
 */
package com.evdatec.domain.model.account

data class AddressV3(
    val line1: String,
    val line2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val type: String
) {
    /**
     * The country is reduced to its countryCode, type stores addressType.name, and district and
     * streetNr are not carried over.
     */
    constructor(address: Address, addressType: AddressType): this (
        line1 = address.addressLine1 ?: "",
        line2 = address.addressLine2 ?: "",
        city = address.city ?: "",
        state = address.state ?: "",
        zip = address.postalCode ?: "",
        country = address.country?.countryCode ?: "",
        type = addressType.name
    )
}
