package com.evdatec.domain.model.reservation

/**
 * Which reservation type buttons the purchase screen offers. A type is offered when the car park
 * allows it, or when it is the type the purchase was started with; season tickets also need the
 * season setting, prepaid cards the prepaid setting. The most popular product flow offers park now
 * only. The builder's default offers none.
 */
class ReservationTypeButtonState private constructor(
    val isParkNowEnabled: Boolean,
    val isParkYouGoEnabled: Boolean,
    val isPayNowEnabled: Boolean,
    val isBookInAdvanceEnabled: Boolean,
    val isSeasonTicketEnabled: Boolean,
    val isEventsEnabled: Boolean,
    val isLatePayEnabled: Boolean,
    val isPrepaidCardEnabled: Boolean
) {

    class Builder {
        private var types: Set<ReservationType> = emptySet()
        private var isPrepaidEnabled = false
        private var isSeasonEnabled = false
        private var isMostPopular = false

        fun setStates(
            allowedTypes: List<ReservationType>,
            isPrepaidEnabled: Boolean,
            purchaseType: ReservationType?,
            isSeasonEnabled: Boolean,
            isMostPopular: Boolean
        ): Builder {
            types = allowedTypes.toSet() + listOfNotNull(purchaseType)
            this.isPrepaidEnabled = isPrepaidEnabled
            this.isSeasonEnabled = isSeasonEnabled
            this.isMostPopular = isMostPopular
            return this
        }

        fun build(): ReservationTypeButtonState {
            val offered = if (isMostPopular) types.filter { it == ReservationType.PARK_NOW }.toSet() else types
            return ReservationTypeButtonState(
                isParkNowEnabled = ReservationType.PARK_NOW in offered,
                isParkYouGoEnabled = ReservationType.PARK_YOU_GO in offered,
                isPayNowEnabled = ReservationType.PAY_NOW in offered,
                isBookInAdvanceEnabled = ReservationType.BOOK_IN_ADVANCE in offered,
                isSeasonTicketEnabled = isSeasonEnabled && ReservationType.SEASON_TICKET in offered,
                isEventsEnabled = ReservationType.EVENT in offered,
                isLatePayEnabled = ReservationType.LATE_PAY in offered,
                isPrepaidCardEnabled = isPrepaidEnabled && ReservationType.PREPAID_CARD in offered
            )
        }
    }
}
