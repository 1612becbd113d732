/*
 * Request body carrying one temporary token to verify, under the JSON key temporaryToken.
 */
package com.evdatec.data.dto.api.payment.request

import com.google.gson.annotations.SerializedName

data class TokenVerifyRequest(
  @SerializedName("temporaryToken")
  val temporaryToken: String
)
