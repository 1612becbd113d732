/*
 * Holds one payment card of an account as plain nullable fields with no serialization names.
 */
package com.evdatec.domain.model.account

data class AccountCardDetailsModel(
    val id: Long?,
    val idV3: String?,
    val cardLast4: String?,
    val ccToken: String?,
    val expDate: String?,
    val name: String?,
    val cardType: String?,
    val isActive: Boolean?,
    val isDefault: Boolean?,
    val address: String?,
    val zipcode: String?
)
