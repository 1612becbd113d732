/*
 * Request body carrying one temporary token for conversion, under the JSON key temporaryToken.
 */
package com.evdatec.data.dto.api.payment.request

import com.google.gson.annotations.SerializedName

data class TokenConversionRequest(
  @SerializedName("temporaryToken")
  val temporaryToken: String
)
