/*
 * Gson request body that carries one optional email for a news subscription.
 */
package com.evdatec.data.dto.api.wordpress

import com.google.gson.annotations.SerializedName

data class SubscribeToNewsRequest(
  @SerializedName("email")
  val email: String? = null
)
