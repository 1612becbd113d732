package app.util

/**
 * How a reservation is sold, as the reservation service names it: monthly (season) tickets,
 * booking in advance, park now (and pay now, late pay, park-you-go) and prepaid cards.
 */
enum class CustomerFlowType(val value: String) {
    MNY("MNY"),
    RAD("RAD"),
    PNW("PNW"),
    PPC("PPC")
}
