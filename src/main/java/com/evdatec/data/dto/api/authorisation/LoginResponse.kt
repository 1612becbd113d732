/*
 * Holds the access and refresh tokens, which Gson reads from snake_case JSON keys.
 */
package com.evdatec.data.dto.api.authorisation

import com.google.gson.annotations.SerializedName

data class LoginResponse(
  @SerializedName("access_token")
  val accessToken: String,
  @SerializedName("refresh_token")
  val refreshToken: String
)
