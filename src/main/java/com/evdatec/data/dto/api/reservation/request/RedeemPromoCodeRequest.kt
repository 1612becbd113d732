/*
 * Gson-mapped promo-code redemption request that wraps reservation details. Its companion builds
 * those details from a displayed rate together with the promo code, the language code and the
 * token.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.google.gson.annotations.SerializedName

data class RedeemPromoCodeRequest(
    @SerializedName("ReservationInfoData")
    val reservationInfoData: RedeemPromoCodeReservationInfo?
) {
    companion object {
        /**
         * Returns only the inner RedeemPromoCodeReservationInfo, so callers still have to wrap it
         * in RedeemPromoCodeRequest. Both the requested and the actual date ranges are copied from
         * the rate.
         */
        fun generateData(
            displayRate: DisplayRateDomainModel,
            promoCode: String,
            languageCode: String,
            token: String
        ) = RedeemPromoCodeReservationInfo(
            location = displayRate.eDataLocationId,
            dateFrom = displayRate.fromDateISO,
            dateTo = displayRate.toDateISO,
            actualDateFrom = displayRate.actualFromDateISO,
            actualDateTo = displayRate.actualToDateISO,
            promoCode = promoCode,
            rateId = displayRate.rateId,
            iSOLanguageCode = languageCode,
            token = token
        )
    }
}
