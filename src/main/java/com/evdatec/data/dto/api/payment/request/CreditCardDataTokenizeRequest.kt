/*
 * Request body for tokenizing card data: the cvv, expiry and account fields are optional and
 * default to null, while action, source and type default to fixed strings unless the caller passes
 * others.
 */
package com.evdatec.data.dto.api.payment.request

import com.google.gson.annotations.SerializedName

data class CreditCardDataTokenizeRequest(
  @SerializedName("cvv")
  val cvv: String? = null,
  @SerializedName("expiry")
  val expiry: String? = null,
  @SerializedName("account")
  val account: String? = null,
  @SerializedName("action")
  val action: String = "CE",
  @SerializedName("source")
  val source: String = "AndroidSdk",
  @SerializedName("type")
  val type: String = "json"
)
