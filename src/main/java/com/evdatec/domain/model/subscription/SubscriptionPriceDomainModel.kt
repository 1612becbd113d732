/*
 * Groups current-month, next-month and shipping prices, each defaulting to 0.0 when not given.
 */
package com.evdatec.domain.model.subscription

data class SubscriptionPriceDomainModel(
    val currentMonthPrice: Double = 0.0,
    val nextMonthPrice: Double = 0.0,
    val shippingPrice: Double = 0.0,
    val priceWithShipping: Double = 0.0
)
