/*
 * Card body whose capitalised properties have no @SerializedName, so under Gson's default naming
 * the property names themselves become the keys.
 */
package com.evdatec.data.dto.api.account.request

data class SaveDefaultCardRequest
constructor(
    val Token: String,
    val LAZAccountCardDetail: LazAccountCardRequest,
    val ISOLangCode: String
) {
    constructor(
        token: String,
        cardDetailId: Long,
        cardIdV3: String,
        isDefault: Boolean,
        isoLangCode: String
    ) : this(token, LazAccountCardRequest().also {
        it.id = cardDetailId
        it.idV3 = cardIdV3
        it.active = isDefault
    }, isoLangCode)
}
