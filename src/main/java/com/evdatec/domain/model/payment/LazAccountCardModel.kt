/*
 * Describes one stored account card whose equality and hash cover only a chosen subset of its
 * fields.
 */
package com.evdatec.domain.model.payment

/**
 * Every property has a default, so an instance can start empty and be filled later; changing a
 * compared field while the object sits in a hash set or map key changes its hash.
 */
data class LazAccountCardModel(
    var id: Long = 0,
    var idV3: String? = null,
    var ccToken: String? = null,
    var expDate: String? = null,
    var cardType: String? = null,
    var cardLast4: String? = null,
    var name: String? = null,
    var nickName: String? = null,
    var cardProcessor: String? = null,
    var active: Boolean = false,
    var cardMode: String? = null,
    var iSOLangCode: String? = null,
    var address: String? = null,
    var zipcode: String? = null,
) {

    // idV3, address and zipcode take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must be identical, so a subclass instance never equals a base
        // instance.
        if (other == null || javaClass != other.javaClass) return false

        other as LazAccountCardModel

        if (id != other.id) return false
        if (ccToken != other.ccToken) return false
        if (expDate != other.expDate) return false
        if (cardType != other.cardType) return false
        if (cardLast4 != other.cardLast4) return false
        if (name != other.name) return false
        if (nickName != other.nickName) return false
        if (cardProcessor != other.cardProcessor) return false
        if (iSOLangCode != other.iSOLangCode) return false
        if (cardMode != other.cardMode) return false
        if (active != other.active) return false

        return true
    }

    override fun hashCode(): Int {
        // The Long id is cut to Int, so ids that differ only in their upper 32 bits hash alike;
        // this stays consistent with equals because every hashed field is also compared there.
        var result = id.toInt()
        // Each step multiplies by 31 and adds a field hash, with null counting as 0, so the field
        // order affects the result.
        result = 31 * result + (ccToken?.hashCode() ?: 0)
        result = 31 * result + (expDate?.hashCode() ?: 0)
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (cardLast4?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (cardProcessor?.hashCode() ?: 0)
        result = 31 * result + (iSOLangCode?.hashCode() ?: 0)
        result = 31 * result + (cardMode?.hashCode() ?: 0)
        result = 31 * result + (if (active) 1 else 0)
        return result
    }
}
