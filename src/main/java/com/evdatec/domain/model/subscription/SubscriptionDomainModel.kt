/*
 * Holds one subscription's location, payment method, products and a balance set later by
 * initializeWithBalance.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class SubscriptionDomainModel(
    val id: String,
    val state: String,
    val locationName: String,
    val locationId: String,
    val zuoraAccountId: String,
    var paymentMethod: PaymentMethodDomainModel?,
    var effectiveDate: String,
    var memberProducts: List<MemberProductDomainModel>,
    var products: List<ProductDomainModel>,
    var balance: Float? = null
) : Serializable {
    /**
     * Marks the model initialized even when balance is null.
     */
    fun initializeWithBalance(balance: Float?) {
        this.balance = balance
        isInitialized = true
    }

    /**
     * Body properties are left out of equals, hashCode, toString and copy.
     */
    var isExpanded: Boolean = false

    var isInitialized: Boolean = false
}
