/*
 * Gson request body with a token and amendment data, sent as ReservationInfoData; both default to
 * null.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class AmendCartReservationRequest(

  @SerializedName("Token")
  var token: String? = null,

  @SerializedName("ReservationInfoData")
  var transactionInfoData: AmendTransactionInfoRequest? = null

)
