package com.evdatec.domain.model.reservation

/**
 * Where a reservation stands, with the status text the reservation service uses for it.
 */
enum class ParkingStatus(val status: String) {
    ACTIVE("Active"),
    IN_PROGRESS("InProgress"),
    AMENDED("Amended"),
    CANCEL("Cancelled"),
    UNPAID("Unpaid");

    companion object {
        /**
         * The status with this text, ignoring case; an unknown or missing text counts as active.
         */
        @JvmStatic
        fun fromString(status: String?): ParkingStatus =
            values().firstOrNull { it.status.equals(status, ignoreCase = true) } ?: ACTIVE
    }
}
