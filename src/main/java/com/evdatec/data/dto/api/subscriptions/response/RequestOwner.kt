/*
 * Carries the owner's email and names, each read by Gson from the same-named JSON key.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.google.gson.annotations.SerializedName

data class RequestOwner(
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String
)
