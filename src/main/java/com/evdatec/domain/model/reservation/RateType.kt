package com.evdatec.domain.model.reservation

/**
 * The kind of rate a reservation was bought at, with the text the reservation service uses for it.
 */
enum class RateType(val type: String) {
    PREPAID_CERTIFICATE("PrepaidCertificate"),
    STANDARD("");

    companion object {
        /**
         * The rate type with this text, ignoring case; any other text is a standard rate.
         */
        @JvmStatic
        fun fromString(type: String?): RateType =
            values().firstOrNull { it.type.isNotEmpty() && it.type.equals(type, ignoreCase = true) } ?: STANDARD
    }
}
