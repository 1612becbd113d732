/*
 * Holds an optional postal address whose fields may each be null, plus a factory for a blank
 * instance that AddressV3 can flatten into non-null strings.
 */
package com.evdatec.domain.model.account

import com.evdatec.domain.model.location.Country

data class Address(
    val addressLine1: String?,
    val addressLine2: String?,
    val postalCode: String?,
    val city: String?,
    val district: String?,
    val streetNr: String?,
    val state: String?,
    val country: Country?
) {

    fun hasCountry(): Boolean = country != null

    companion object {
        /**
         * Text fields start as empty strings while district, streetNr and country stay null, so
         * hasCountry() returns false.
         */
        fun createEmptyAddress(): Address {
            return Address(
                addressLine1 = "",
                addressLine2 = "",
                postalCode = "",
                city = "",
                district = null,
                streetNr = null,
                state = "",
                country = null
            )
        }
    }
}
