/*
 * Request body for creating a card token; Gson writes each field under a PascalCase key, and only
 * the zip code may be null.
 */
package com.evdatec.data.dto.api.payment.request

import com.google.gson.annotations.SerializedName

data class CreateCCTokenRequest(
  @SerializedName("CardNumber")
  val cardNumber: String,
  @SerializedName("ZipCode")
  val zipCode: String? = null,
  @SerializedName("CardExpiryMMYY")
  val cardExpiryMMYY: String,
  @SerializedName("Token")
  val token: String
)
