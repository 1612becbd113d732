/*
 * Holds an account's v3 data and derives shortcuts from it: addresses are matched by their type
 * string, and vehicles are read through the nested extended field map.
 */
package com.evdatec.data.dto.api.account.v3.response

import com.evdatec.domain.model.account.AddressType

data class AccountDataV3Response(
    val id: String,
    val paymentMethods: List<PaymentMethodResponse>?,
    val users: List<UserResponse>,
    val addresses: List<AddressResponse>?,
    val extended: Extended?
) {
    /**
     * Returns the first address whose type equals the enum name, or null when addresses is null or
     * none match.
     */
    val billingAddress: AddressResponse?
        get() = addresses?.firstOrNull { it.type == AddressType.BILLING.name }
    val shippingAddress: AddressResponse?
        get() = addresses?.firstOrNull { it.type == AddressType.HOME.name }
    val vehicles: List<VehicleResponse>?
        get() = extended?.fieldMap?.vehicles?.fieldList
}
