/*
 * Maps each ReservationType to the preference key names for its selected duration, its
 * payment-made marker and its selected product. Each function is a when without else, so a new
 * type must be added to all three. The park-now-style types share keys, and PREPAID_CARD gets an
 * empty string from the payment and product functions and null for duration.
 */
package app.reservation

import com.evdatec.domain.model.reservation.ReservationType

/**
 * Only BOOK_IN_ADVANCE and LATE_PAY have a duration key; the result is String?, so callers must
 * handle null for the other seven types.
 */
fun ReservationType.getSelectedDurationKey() = when (this) {
    ReservationType.BOOK_IN_ADVANCE -> "bia_selected_duration"
    ReservationType.LATE_PAY -> "latepay_selected_duration"

    ReservationType.SEASON_TICKET,
    ReservationType.SEASON_TICKET_WAITING_LIST,
    ReservationType.EVENT,
    ReservationType.PARK_NOW,
    ReservationType.PAY_NOW,
    ReservationType.PARK_YOU_GO,
    ReservationType.PREPAID_CARD -> null
}

fun ReservationType.getPaymentMadeKey() = when (this) {
    // PARK_NOW, PAY_NOW and PARK_YOU_GO share one key, so a payment recorded under one is seen by
    // all three.
    ReservationType.PARK_NOW,
    ReservationType.PAY_NOW,
    ReservationType.PARK_YOU_GO -> "parknow_made_payment"

    ReservationType.BOOK_IN_ADVANCE -> "bia_made_payment"
    ReservationType.SEASON_TICKET -> "seasonticket_made_payment"
    ReservationType.SEASON_TICKET_WAITING_LIST -> "season_ticket_waiting_list_made_payment"
    ReservationType.EVENT -> "event_made_payment"
    ReservationType.LATE_PAY -> "latepay_made_payment"
    // The result type stays a non-null String here, unlike getSelectedDurationKey, because
    // PREPAID_CARD maps to an empty string rather than null.
    ReservationType.PREPAID_CARD -> ""
}

fun ReservationType.getSelectedProductKey() = when (this) {
    // These three types share the product key the same way they share the payment key above.
    ReservationType.PARK_NOW,
    ReservationType.PAY_NOW,
    ReservationType.PARK_YOU_GO -> "parknow_selected_product"

    ReservationType.BOOK_IN_ADVANCE -> "bia_selected_product"
    ReservationType.SEASON_TICKET -> "seasonticket_selected_product"
    // The word order differs from the matching payment key: here waiting_list comes after product,
    // so the two cannot be derived from one pattern.
    ReservationType.SEASON_TICKET_WAITING_LIST -> "season_ticket_selected_product_waiting_list"
    ReservationType.EVENT -> "event_selected_product"
    ReservationType.LATE_PAY -> "latepay_selected_product"
    ReservationType.PREPAID_CARD -> ""
}
