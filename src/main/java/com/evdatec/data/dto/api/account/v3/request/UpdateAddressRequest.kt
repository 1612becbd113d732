/*
 * Builds the update body for the address data of an existing account, identified by id. The
 * convenience constructor puts the email into the owner's Contact and builds one User without a
 * password.
 */
package com.evdatec.data.dto.api.account.v3.request

import com.evdatec.domain.model.account.AddressV3
import com.evdatec.domain.model.account.Contact
import com.evdatec.domain.model.account.Email
import com.evdatec.domain.model.account.Owner
import com.evdatec.domain.model.account.User

data class UpdateAddressRequest(
    val id: String,

    val owner: Owner,

    val users: List<User>,

    val addresses: List<AddressV3>
) {
    /**
     * The address list always holds exactly two entries, billingAddress first and shippingAddress
     * second.
     */
    constructor(
        id: String,
        email: String,
        firstName: String,
        lastName: String,
        billingAddress: AddressV3,
        shippingAddress: AddressV3
    ) : this(
        id = id,
        owner = Owner(
            firstName = firstName,
            lastName = lastName,
            contact = Contact(listOf(Email(email)))
        ),
        users = listOf(
            User(email, firstName, lastName)
        ),
        addresses = listOf(
            billingAddress,
            shippingAddress
        )
    )
}
