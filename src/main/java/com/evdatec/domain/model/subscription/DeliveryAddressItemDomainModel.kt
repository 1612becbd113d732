/*
 * Holds one delivery option with its type, title, price and optional address; only isExpanded can
 * change after construction.
 */
package com.evdatec.domain.model.subscription

data class DeliveryAddressItemDomainModel(
    val id: String? = null,

    val type: DeliveryType,
    val title: String,
    val price: Double,
    val address: String?,
    val isSelected: Boolean,
    val collectInfo: String? = null,
    var isExpanded: Boolean = false,
)
