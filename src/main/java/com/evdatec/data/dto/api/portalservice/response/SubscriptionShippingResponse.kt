/*
 * Gson model for a subscription's shipping details: an optional address and free-text
 * instructions, either of which may be null.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName
import com.evdatec.data.dto.api.account.v3.response.AddressResponse

data class SubscriptionShippingResponse(
    @SerializedName("address")
    val address: AddressResponse?,
    @SerializedName("instructions")
    val instructions: String?
) {
  companion object {

    /**
     * Returns an instance with both fields null.
     */
    fun empty(): SubscriptionShippingResponse {
      return SubscriptionShippingResponse(address = null, instructions = null)
    }
  }
}
