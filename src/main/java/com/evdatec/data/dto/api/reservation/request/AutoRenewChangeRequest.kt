/*
 * Request body that sets the auto-renew flag for a pass key; construction passes the language code
 * to the inherited setISOLangCode.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody

import com.google.gson.annotations.SerializedName

data class AutoRenewChangeRequest(

    @SerializedName("pk")
    val passKey: String?,

    @SerializedName("ar")
    val autoRenew: Boolean?,

    val isoLanguageCode: String

) : BaseRequestBody() {

    init {
        setISOLangCode(isoLanguageCode)
    }
}
