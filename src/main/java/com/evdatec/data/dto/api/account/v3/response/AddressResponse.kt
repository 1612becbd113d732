/*
 * Maps one address from JSON, where Gson reads the "addressee" key into address.
 */
package com.evdatec.data.dto.api.account.v3.response

import com.google.gson.annotations.SerializedName

data class AddressResponse(
    @SerializedName("addressee")
    val address: String?,
    val line1: String,
    val line2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val type: String
)
