/*
 * Links a subscription and its location to a member product, plus a product that can be reassigned
 * or null.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class UpdateParkerPassInfoDomainModel(
    val subscriptionId: String,
    val locationId: String,
    val locationName: String,
    var product: ProductDomainModel?,
    val memberProduct: MemberProductDomainModel
) : Serializable
