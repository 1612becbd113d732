package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * An additional service a car park sells with a reservation, and its price.
 */
data class ParkingFeeItemResponse(
    @SerializedName("Id") var id: Long? = null,
    @SerializedName("FeeName") var feeName: String? = null,
    @SerializedName("Value") var value: BigDecimal? = null
)
