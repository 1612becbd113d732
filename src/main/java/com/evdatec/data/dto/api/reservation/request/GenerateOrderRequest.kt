package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for a new order id before a card payment.
 */
data class GenerateOrderRequest(
    @SerializedName("Token") var token: String? = null
)
