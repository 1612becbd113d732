/*
 * Sealed item type: a Header carries rate header data and a Field carries one rate.
 */
package com.evdatec.domain.model.subscription

sealed class SubscriptionProductItem {
    class Header(val productInfo: SubscriptionRateHeaderDomainModel) : SubscriptionProductItem()

    class Field(val rate: SubscriptionRateDomainModel) : SubscriptionProductItem()
}
