/*
 * Builds the body for creating an account: one owner, its users and its addresses, with type and
 * state defaulting to "INDIVIDUAL" and "ACTIVE". The NewAccountRequest constructor pulls the
 * email, names and password from lazAccountDetail and the addresses from getAddresses. It hands
 * these to the field constructor, which builds the owner and a single User and then calls the
 * primary constructor.
 */
package com.evdatec.data.dto.api.account.v3.request

import com.evdatec.data.dto.api.account.request.NewAccountRequest
import com.evdatec.domain.model.account.AddressType
import com.evdatec.domain.model.account.AddressV3
import com.evdatec.domain.model.account.Contact
import com.evdatec.domain.model.account.Email
import com.evdatec.domain.model.account.Owner
import com.evdatec.domain.model.account.User

data class CreateAccountRequest(
    val owner: Owner,

    val users: List<User>,

    val addresses: List<AddressV3>,

    val type: String = "INDIVIDUAL",

    val state: String = "ACTIVE"
) {
    /**
     * The Owner, whose Contact holds just this email, and the sole User get the same email and
     * names, so the two cannot differ; type and state keep their defaults.
     */
    constructor(
        email: String,
        firstName: String,
        lastName: String,
        password: String,
        addresses: List<AddressV3>
    ) : this(
        owner = Owner(
            firstName = firstName,
            lastName = lastName,
            contact = Contact(listOf(Email(email)))
        ),
        users = listOf(
            User(email, firstName, lastName, password)
        ),
        addresses = addresses
    )

    /**
     * A null emailAddress or password becomes an empty string instead of failing, while firstName
     * and lastName are passed on as read.
     */
    constructor(newAccountRequest: NewAccountRequest) : this(
        email = newAccountRequest.lazAccountDetail.emailAddress ?: "",
        firstName = newAccountRequest.lazAccountDetail.parkingIndividualDetail.firstName,
        lastName = newAccountRequest.lazAccountDetail.parkingIndividualDetail.lastName,
        password = newAccountRequest.lazAccountDetail.password ?: "",
        addresses = getAddresses(newAccountRequest)
    )

    companion object {
        // Returns zero, one or two addresses, billing before home; for example, if only
        // hasDeliveryAddress() is true, the result is one address typed HOME.
        private fun getAddresses(request: NewAccountRequest): List<AddressV3> {
            val addresses = arrayListOf<AddressV3>()
            val parkingIndividualDetail = request.lazAccountDetail.parkingIndividualDetail
            // When hasBillingAddress() is true, every billing field, billingAddress2 included,
            // must be non-null, or !! throws NullPointerException and construction fails.
            if (parkingIndividualDetail.hasBillingAddress()) {
                addresses.add(
                    AddressV3(
                        parkingIndividualDetail.billingAddress1!!,
                        parkingIndividualDetail.billingAddress2!!,
                        parkingIndividualDetail.billingCity!!,
                        parkingIndividualDetail.billingState!!,
                        parkingIndividualDetail.billingPostalCode!!,
                        parkingIndividualDetail.billingCountry!!,
                        AddressType.BILLING.toString()
                    )
                )
            }
            // This is the same parkingIndividualDetail object as above; its delivery fields are
            // stored with type HOME.
            val deliveryDetail = request.lazAccountDetail.parkingIndividualDetail
            if (deliveryDetail.hasDeliveryAddress()) {
                addresses.add(
                    AddressV3(
                        deliveryDetail.deliveryAddress!!,
                        deliveryDetail.deliveryAddress2!!,
                        deliveryDetail.deliveryCity!!,
                        deliveryDetail.deliveryState!!,
                        deliveryDetail.deliveryPostCode!!,
                        deliveryDetail.deliveryCountry!!,
                        AddressType.HOME.toString()
                    )
                )
            }
            return addresses
        }
    }
}
