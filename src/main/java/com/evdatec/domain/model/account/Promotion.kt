/*
 * Holds one coupon's amounts, expiry, currency and location scope, filled by Gson from the JSON
 * keys named in each field's annotation.
 */
package com.evdatec.domain.model.account

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * The allocations property reads the AllLocations key. Gson sets fields reflectively, so a key
 * missing from the JSON can leave a non-null Kotlin field null.
 */
data class Promotion(
    @field:SerializedName("CouponCode")
    var couponCode: String,

    @field:SerializedName("TotalSum")
    var totalSum: BigDecimal,

    @field:SerializedName("SpentSum")
    var spentSum: BigDecimal,

    @field:SerializedName("ExpiryDate")
    var expiryDate: String,

    @field:SerializedName("CurrencySymbol")
    var currencySymbol: String,

    @field:SerializedName("CurrencyCode")
    var currencyCode: String,

    @field:SerializedName("AllLocations")
    var allocations: Boolean,

    @field:SerializedName("AccountCouponLocations")
    var couponLocations: List<AccountCouponLocationModel>,
)
