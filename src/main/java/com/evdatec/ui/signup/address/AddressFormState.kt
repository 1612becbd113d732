/*
 * Each field holds the string resource of one address field's error, with 0 meaning the field is
 * valid. The constructor is private, so a Builder is the only way to make one. Each Builder setter
 * overwrites one value and returns the same builder so calls can chain, and any field never set
 * stays 0; build() on a fresh builder therefore gives a form with no errors.
 */
package com.evdatec.ui.signup.address

/**
 * The errors of one address form, each a string resource; 0 means the field is valid.
 */
class AddressFormState private constructor(
    val addressLine1Error: Int,
    val cityError: Int,
    val postalCodeError: Int,
    val countryError: Int,
    val stateError: Int,
    val districtError: Int,
    val streetNrError: Int
) {

    class Builder {
        private var addressLine1Error = 0
        private var cityError = 0
        private var postalCodeError = 0
        private var countryError = 0
        private var stateError = 0
        private var districtError = 0
        private var streetNrError = 0

        fun addressLine1(error: Int) = apply { addressLine1Error = error }

        fun city(error: Int) = apply { cityError = error }

        fun postalCode(error: Int) = apply { postalCodeError = error }

        fun country(error: Int) = apply { countryError = error }

        fun state(error: Int) = apply { stateError = error }

        fun districtError(error: Int) = apply { districtError = error }

        fun streetNrError(error: Int) = apply { streetNrError = error }

        /**
         * Each call makes a new state from the builder's current values, so the builder can be
         * changed and built again without touching states already built.
         */
        fun build() = AddressFormState(
            addressLine1Error, cityError, postalCodeError, countryError, stateError, districtError, streetNrError
        )
    }
}
