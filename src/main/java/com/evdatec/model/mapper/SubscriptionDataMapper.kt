/*
 * Turns subscription data into the app's models and display text. It maps vehicle pass info to
 * stored vehicles and facility responses to car park list items, and builds subscription and
 * payment method labels from Android string resources.
 */
package com.evdatec.model.mapper

import android.content.Context
import com.evdatec.R
import com.evdatec.data.dto.api.subscriptions.response.CarParkAddressResponse
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionCarParkResponse
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.domain.model.subscription.VehiclePassInfoDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark
import app.realm.model.Vehicle
import app.util.Mapper

object SubscriptionDataMapper {

    /**
     * Copies the pass info's identity, make, model, colour, plate and state into a Vehicle. The
     * first and last constructor arguments are always the fixed 0L and "".
     */
    val fromVehiclePassInfoToVehicleModel = object: Mapper<VehiclePassInfoDomainModel, Vehicle> {
        override fun map(from: VehiclePassInfoDomainModel): Vehicle {
            return from.run {
                Vehicle(
                    0L,
                    vehicleId,
                    make,
                    model,
                    color,
                    licensePlate,
                    state,
                    ""
                )
            }
        }
    }

    private fun CarParkAddressResponse.toAddress() = Address(
        this.line1,
        this.line2,
        this.zip,
        this.city,
        null,
        null,
        this.state,
        null
    )

    fun getName(context: Context, subscription: SubscriptionDomainModel): String {
        // Only a subscription with exactly one product shows that product's name. Zero or two or
        // more products fall to the generic multiple-subscription string.
        return when (subscription.products.size) {
            1 -> subscription.products[0].productName
            else -> context.getString(R.string.reservations_subscription_multiple_name)
        }
    }

    fun getPaymentMethodName(context: Context, subscription: SubscriptionDomainModel): String {
        // A null payment method, or any type other than the two listed, gives "". A credit card
        // fills its label with card type and last four digits.
        return subscription.paymentMethod?.run {
            when(this.paymentMethodType) {
                "CREDIT_CARD" -> context.getString(R.string.reservations_subscription_payment_method_card, cardType, lastFour)
                "PREAUTHORIZED_DEBIT" -> context.getString(R.string.reservations_subscription_payment_method_preauthorized_funds)
                else -> ""
            }
        } ?: ""
    }

    fun SubscriptionCarParkResponse.mapToSubscriptionCarParkList(): List<SubscriptionCarPark> {
        return mutableListOf<SubscriptionCarPark>().apply {
            this@mapToSubscriptionCarParkList.content.forEach { facility ->
                val price = facility.products?.firstOrNull()?.ratePlans?.firstOrNull()?.price ?: 0.0
                val available = price > 0.0

                // One item is added per facility, in response order. place.code is passed in two
                // positions, and the coordinates come straight from the place location.
                add(SubscriptionCarPark(
                    facility.place.id,
                    facility.place.code,
                    facility.place.name,
                    AddressDataMapper.getFormattedFullAddress(facility.place.address.toAddress()),
                    price,
                    available,
                    false,
                    false,
                    facility.waitListAvailable,
                    facility.place.code,
                    null,
                    null,
                    facility.place.location.latitude,
                    facility.place.location.longitude,
                    null,
                    null
                ))
            }
        }
    }
}
