/*
 * A Gson-mapped request body for a saved payment card, built on BaseRequestBody, which provides
 * isoLangCode. equals and hashCode compare the same fixed set of fields: id, card data, active
 * flag and isoLangCode. Two requests that differ only in address, zipcode or idV3 are therefore
 * equal.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName
import com.evdatec.data.dto.api.base.BaseRequestBody

class LazAccountCardRequest : BaseRequestBody() {

    var ccToken: String? = null

    @SerializedName("Id")
    var id: Long = 0

    @SerializedName("ExpDate")
    var expDate: String? = null

    @SerializedName("CardType")
    var cardType: String? = null

    @SerializedName("CardLast4")
    var cardLast4: String? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("NickName")
    var nickName: String? = null

    @SerializedName("CardProcessor")
    var cardProcessor: String? = null

    @SerializedName("CardMode")
    var cardMode: String? = null

    @SerializedName("Active")
    var active: Boolean = false

    var address: String? = null

    var zipcode: String? = null

    var idV3: String? = null

    /**
     * The runtime classes must match, so a subclass instance never equals a plain instance.
     * address, zipcode and idV3 are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LazAccountCardRequest

        if (id != other.id) return false
        if (ccToken != other.ccToken) return false
        if (expDate != other.expDate) return false
        if (cardType != other.cardType) return false
        if (cardLast4 != other.cardLast4) return false
        if (name != other.name) return false
        if (nickName != other.nickName) return false
        if (cardProcessor != other.cardProcessor) return false
        // isoLangCode is inherited from BaseRequestBody and counts toward equality.
        if (isoLangCode != other.isoLangCode) return false
        if (cardMode != other.cardMode) return false
        if (active != other.active) return false

        return true
    }

    /**
     * Combines exactly the fields that equals compares, so equal objects hash equally. A field
     * added to one method must be added to the other. id.toInt() keeps the low 32 bits, so id
     * 4294967297 starts the hash at 1.
     */
    override fun hashCode(): Int {
        var result = id.toInt()
        result = 31 * result + (ccToken?.hashCode() ?: 0)
        result = 31 * result + (expDate?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (cardLast4?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (cardProcessor?.hashCode() ?: 0)
        result = 31 * result + (isoLangCode?.hashCode() ?: 0)
        result = 31 * result + (cardMode?.hashCode() ?: 0)
        result = 31 * result + (if (active) 1 else 0)
        return result
    }
}
