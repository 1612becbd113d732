/*
 * Maps each supported country to a short code and an optional postal-code regex, and finds the
 * constant for a given code.
 */
package com.evdatec.domain.model.location

enum class Country {
    UNITED_KINGDOM {
        override val countryCode: String = "UK"
        override val countryPostalCodePattern: String? = null
    },
    CANADA {
        override val countryCode: String = "CA"
        // This anchored pattern needs letter, digit, letter, one space, then digit, letter, digit,
        // so a code written without the space fails.
        override val countryPostalCodePattern: String? =
            "^[ABCEGHJ-NPRSTVXY][0-9][ABCEGHJ-NPRSTV-Z] [0-9][ABCEGHJ-NPRSTV-Z][0-9]$"
    },
    UNITED_STATES {
        override val countryCode: String = "US"
        override val countryPostalCodePattern: String? = null
    },
    BRAZIL {
        override val countryCode: String = "BR"
        override val countryPostalCodePattern: String? = null
    };


    abstract val countryCode: String
    abstract val countryPostalCodePattern: String?

    companion object {
        fun fromCountryCode(code: String?): Country? {
            // The match is exact and case-sensitive, so "ca", null or an unknown code all return
            // null.
            return values().find { it.countryCode == code }

        }
    }
}
