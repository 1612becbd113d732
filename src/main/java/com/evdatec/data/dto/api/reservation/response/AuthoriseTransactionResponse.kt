package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to AuthoriseTransaction: the PSP status ("5" authorised, "46" 3-D Secure needed) and,
 * for 3-D Secure, the HTML form to show.
 */
data class AuthoriseTransactionResponse(
    @SerializedName("PSPStatus") var pspStatus: String? = null,
    @SerializedName("HTML3DS") var html3DS: String? = null
)
