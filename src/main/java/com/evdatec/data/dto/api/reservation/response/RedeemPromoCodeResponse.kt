/*
 * Carries the result of redeeming a promo code as Gson decodes it: a status code that defaults to
 * 0 and optional discount amounts. A companion lookup turns a status code into an error string
 * resource.
 */
package com.evdatec.data.dto.api.reservation.response

import com.evdatec.data.R
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class RedeemPromoCodeResponse(
    @SerializedName("StatusCode") var statusCode: Int = 0,
    @SerializedName("DollarDiscount") val dollarDiscount: BigDecimal? = null,
    @SerializedName("PercentDiscount") val percentDiscount: BigDecimal? = null,
    @SerializedName("PromoDiscount") val promoDiscount: BigDecimal? = null,
    @SerializedName("DiscountTotal") val discountTotal: BigDecimal? = null
) {
    companion object {
        /**
         * Only -2 and -3 get their own messages; any other code, such as -1 or 0, falls back to
         * the not-found message.
         */
        fun getPromoCodeErrorRes(promoCodeStatusCode: Int): Int {
            return when (promoCodeStatusCode) {
                -2 -> R.string.promo_code_error_expired
                -3 -> R.string.promo_code_error_usage_exceeded
                else -> R.string.promo_code_error_not_found
            }
        }
    }
}
