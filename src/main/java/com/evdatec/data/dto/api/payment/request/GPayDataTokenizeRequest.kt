/*
 * Sends device data for tokenizing; the encryption handler defaults to a Google Pay value.
 */
package com.evdatec.data.dto.api.payment.request

import com.google.gson.annotations.SerializedName

data class GPayDataTokenizeRequest(
  @SerializedName("devicedata")
  val deviceData: String,
  @SerializedName("encryptionhandler")
  val encryptionHandler: String = "EC_GOOGLE_PAY"
)
