package com.evdatec.domain.model.reservation

import org.threeten.bp.ZonedDateTime
import java.math.BigDecimal
import java.util.Currency

/**
 * The product chosen for a reservation: its car park and rate, price, dates, event, how many
 * vehicles it takes, its price table and whether to offer auto-renewal.
 */
class ParkingProduct {
    var locationId: String? = null
    var locationName: String? = null
    var rateId: String? = null
    var amount: BigDecimal? = null
    var currencySymbol: String? = null
    var actualFromDate: ZonedDateTime? = null
    var actualToDate: ZonedDateTime? = null
    var fromDate: ZonedDateTime? = null
    var toDate: ZonedDateTime? = null
    var rateName: String? = null
    var eventId: String? = null
    var eventName: String? = null
    var isMultipleVehicleAllowed: Boolean = false
    var numberOfVehicles: Int = 0
    var currency: Currency? = null
    var rateTable: List<RateTableDomainModel>? = null
    var productType: String? = null
    var isPromtAutoRenew: Boolean = false
        private set

    /**
     * Auto-renewal is offered for season tickets only, when the rate asks for it.
     */
    fun setPromptAutoRenew(promptAutoRenew: Boolean, reservationType: ReservationType) {
        isPromtAutoRenew = promptAutoRenew &&
            (reservationType == ReservationType.SEASON_TICKET || reservationType == ReservationType.SEASON_TICKET_WAITING_LIST)
    }
}
