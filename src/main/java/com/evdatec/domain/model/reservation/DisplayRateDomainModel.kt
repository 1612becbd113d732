/*
 * Holds one reservation rate as a mostly mutable set of nullable fields, defaulting to null, zero
 * or false. A few methods derive answers from those fields. getDefaultCustomerFlows and
 * isPrepaidCard both read defaultCustomerFlow as codes joined by the pipe delimiter.
 * isAutoRenewPossible and isWaitingList combine boolean flags with the requested reservation type
 * or with displayRateType.
 */
package com.evdatec.domain.model.reservation

import java.math.BigDecimal
import java.util.Currency

data class DisplayRateDomainModel(

    var locationData: LocationDomainModel? = null,
    var rateTable: List<RateTableDomainModel>? = null,
    var eDataLocationId: String? = null,
    var amount: BigDecimal? = null,
    var grossAmount: Float = 0f,
    var taxFreeAmount: Float = 0f,
    var locationId: String? = null,
    var locationName: String? = null,
    var rateId: String? = null,
    var rateName: String? = null,
    var optionCount: Int = 0,
    var rateDescription: String? = null,
    var travelTime: Long = 0,
    var isAdmin: Boolean = false,
    var isSingleDayRate: Boolean = false,
    var isDaily: Boolean = false,
    var shortDescription: String? = null,
    var isDailyPass: Boolean = false,
    var isMultiUsePass: Boolean = false,
    var isCorporateRate: Boolean = false,
    var defaultWidgetType: String? = null,
    var currencySymbol: String? = null,
    var displayRateType: String? = null,
    var transientRateId: Long = 0L,
    var promptAutoRenew: Boolean = false,
    var isMonthlyPass: Boolean = false,
    var isMultipleVehicle: Boolean = false,
    var hideDateTime: Boolean = false,
    var eventId: String? = null,
    var eventName: String? = null,
    var eventDate: String? = null,
    var fromDateISO: String? = null,
    var toDateISO: String? = null,
    var actualFromDateISO: String? = null,
    var actualToDateISO: String? = null,
    var numberOfVehicles: Int = 0,
    var isOnWaitingList: Boolean = false,
    var productType: String? = null,
    var defaultCustomerFlow: String? = null,
    var rateUpSellOptions: List<UpSellProductDomainModel>? = null,
    val rateIcons: List<RateIconDomainModel> = emptyList(),
    val headlineRateAmount: BigDecimal? = null,
    var currency: Currency? = null
) {
    // Codes must match tokens of defaultCustomerFlow or text in displayRateType exactly, since
    // comparison is case-sensitive.
    companion object {

        private const val TYPE_BOOK_IN_ADVANCE = "RAD"
        private const val TYPE_PARK_NOW = "PNW"
        private const val TYPE_PPC = "PPC"
        private const val TYPE_LATE_PAY = "LPY"
        private const val TYPE_EVENT = "EVT"
        private const val TYPE_SEASON_TICKET = "MNY"
        private const val RATE_TYPE_MPS = "MPS"
        private const val TYPE_DELIMITER = "|"

    }

    // Splits the flow on "|" and maps each known code to a ReservationType in input order,
    // skipping unknown codes and keeping duplicates; for example "RAD|XYZ|PNW" yields
    // [BOOK_IN_ADVANCE, PARK_NOW], and a null flow yields an empty list.
    fun getDefaultCustomerFlows(): List<ReservationType> {
        val resultList = mutableListOf<ReservationType>()
        defaultCustomerFlow?.let { defLogic ->
            val flows = defLogic.split(TYPE_DELIMITER)
            flows.forEach { flow ->
                when (flow) {
                    TYPE_BOOK_IN_ADVANCE -> resultList.add(ReservationType.BOOK_IN_ADVANCE)
                    TYPE_PARK_NOW -> resultList.add(ReservationType.PARK_NOW)
                    TYPE_PPC -> resultList.add(ReservationType.PREPAID_CARD)
                    TYPE_LATE_PAY -> resultList.add(ReservationType.LATE_PAY)
                    TYPE_EVENT -> resultList.add(ReservationType.EVENT)
                    TYPE_SEASON_TICKET -> resultList.add(ReservationType.SEASON_TICKET)
                    else -> {}
                }
            }
        }

        return resultList
    }

    // True only when the list is non-null and holds at least one element.
    fun hasUpsellProducts(): Boolean = !rateUpSellOptions.isNullOrEmpty()

    // Both conditions are needed: a season ticket without promptAutoRenew, or any other type with
    // it set, returns false.
    fun isAutoRenewPossible(reservationType: ReservationType): Boolean {
        return ReservationType.SEASON_TICKET == reservationType && promptAutoRenew
    }

    fun isPrepaidCard(): Boolean {
        // Matches whole tokens after splitting, so "PPC|RAD" is true but "PPCX" is false; a null
        // flow gives false.
        return defaultCustomerFlow?.split(TYPE_DELIMITER)?.contains(TYPE_PPC) ?: false
    }

    fun isWaitingList(): Boolean {
        // The MPS test is a substring check, so any displayRateType containing "MPS" qualifies,
        // while a null type fails the == true comparison.
        return isMonthlyPass && isOnWaitingList && displayRateType?.contains(RATE_TYPE_MPS) == true

    }

}
