/*
 * Builds the account-detail body by copying profile, contact, document, vehicle, card and address
 * data into the nested parkingIndividualDetail and a few top-level fields. Both constructors call
 * the same private setters in a fixed order. The first takes a password and leaves the token null.
 * The second takes an auth token and leaves the password null. A billing address fills both the
 * billing and the delivery fields, so a delivery address applied afterwards overwrites the
 * delivery half. The individual country falls back to the billing country only when nothing has
 * set it yet.
 */
package com.evdatec.data.dto.api.account.request

import app.util2.AndroidUtils
import com.google.gson.annotations.SerializedName
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.base.BaseRequestBody
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.location.Country

class LazAccountDetailRequest : BaseRequestBody {

    @SerializedName("EmailAddress")
    var emailAddress: String? = null

    @SerializedName("Token")
    var token: String? = null

    @SerializedName("AccountCardDetail")
    var accountCardDetail: MutableList<LazAccountCardRequest> = mutableListOf()

    @SerializedName("ParkingIndividualDetail")
    var parkingIndividualDetail: IndividualDetailRequest = IndividualDetailRequest()

    /**
     * Serialized as "-1" unless a caller reassigns it, because neither constructor touches it.
     */
    @SerializedName("Id")
    var id: String = "-1"

    @SerializedName("Password")
    var password: String? = null
    var eDataLocationId: String? = null

    constructor(
        email: String,
        firstName: String,
        lastName: String,
        iSOLanguageCode: String,
        country: String?,
        password: String,
        vehicle: VehicleDetailRequest?,
        creditCard: LazAccountCardRequest?,
        billingAddress: Address?,
        deliveryAddress: Address?,
        phone: String? = null,
        customerDocumentType: String? = null,
        customerDocumentNumber: String? = null
    ) : super() {
        this.parkingIndividualDetail.id = 0L
        this.password = password
        this.updateEmailAddress(email = email)
        this.setFirstName(firstName = firstName)
        this.setLastName(lastName = lastName)
        // This path sends no token, while the second constructor stores the caller's token
        // instead.
        this.setAuthToken(token = null)
        this.setLanguageCode(isoLangCode = iSOLanguageCode)
        this.setCountry(countryCode = country)
        this.setDocumentFields(phone, customerDocumentNumber, customerDocumentType)
        // A null vehicle or card leaves the defaults in place: the nested vehicle list is
        // untouched and accountCardDetail stays empty.
        vehicle?.let { this.addVehicle(vehicleDetail = it) }
        creditCard?.let { this.addCreditCard(creditCard = it) }

        billingAddress?.let {
            // Example: with country null and a billing Country whose code is "US", the nested
            // country becomes "US". With country "PT" already set, the check fails and "PT" stays.
            if (this.shouldOverWriteCountryField(country = billingAddress.country)) {
                this.parkingIndividualDetail.country = billingAddress.country?.countryCode ?: ""
            }

            this.addBillingAddress(
                firstName = firstName,
                lastName = lastName,
                address = billingAddress
            )
        }
        // This runs after addBillingAddress, so a non-null delivery address replaces the delivery
        // fields copied from billing. When it is null, delivery keeps the billing values.
        deliveryAddress?.let {
            this.addDeliverAddress(
                deliveryFirstName = firstName,
                deliveryLastName = lastName,
                address = deliveryAddress
            )
        }
    }

    constructor(
        email: String,
        firstName: String,
        lastName: String,
        authToken: String,
        iSOLangCode: String,
        country: String?,
        billingAddress: Address?,
        deliveryAddress: Address?,
        customerDocumentNumber: String? = null,
        customerDocumentType: String? = null,
        phone: String? = null
    ) : super() {
        this.parkingIndividualDetail.id = 0L
        this.password = null
        this.updateEmailAddress(email = email)
        this.setFirstName(firstName = firstName)
        this.setLastName(lastName = lastName)
        this.setAuthToken(token = authToken)
        this.setLanguageCode(isoLangCode = iSOLangCode)
        this.setCountry(countryCode = country)
        this.setDocumentFields(phone, customerDocumentNumber, customerDocumentType)

        // Unlike the first constructor, both address helpers run even with null addresses, so each
        // null address writes null into its address lines. deliveryCountry is skipped on null and
        // keeps any billing country.
        this.addBillingAddress(
            firstName = firstName,
            lastName = lastName,
            address = billingAddress
        )
        this.addDeliverAddress(
            deliveryFirstName = firstName,
            deliveryLastName = lastName,
            address = deliveryAddress
        )
        // The first constructor does this check before the addresses and this one after, but the
        // result is the same because the address helpers never write
        // parkingIndividualDetail.country.
        if (this.shouldOverWriteCountryField(country = billingAddress?.country)) {
            this.parkingIndividualDetail.country = billingAddress?.country?.countryCode ?: ""
        }
    }

    /**
     * True only when AndroidUtils.isBlank reports the nested country as blank and a candidate
     * Country exists. A Country with a null countryCode still passes, and the caller then writes
     * "".
     */
    private fun shouldOverWriteCountryField(country: Country?): Boolean =
        AndroidUtils.isBlank(this.parkingIndividualDetail.country) && country != null

    /**
     * Stored both at the top level and in the nested detail, so the two always carry the same
     * address.
     */
    private fun updateEmailAddress(email: String) {
        this.emailAddress = email
        this.parkingIndividualDetail.emailAddress = email
    }

    private fun setFirstName(firstName: String) {
        this.parkingIndividualDetail.firstName = firstName
    }

    private fun setLastName(lastName: String) {
        this.parkingIndividualDetail.lastName = lastName
    }

    private fun setAuthToken(token: String?) {
        this.token = token
    }

    private fun setLanguageCode(isoLangCode: String) {
        this.isoLangCode = isoLangCode
    }

    /**
     * A null code leaves the nested country as it was, which lets the billing country fill it
     * later.
     */
    private fun setCountry(countryCode: String?) {
        countryCode?.let { this.parkingIndividualDetail.country = countryCode }
    }

    // Document fields are only set when both phone and document number are present
    private fun setDocumentFields(
        phone: String?,
        customerDocumentNumber: String?,
        customerDocumentType: String?
    ) = letIfBothNotNull(phone, customerDocumentNumber) { pNr, dNr ->
        this.parkingIndividualDetail.apply {
            this.phone = pNr
            this.customerDocumentNumber = dNr
            // A missing type falls back to "CPF", but only once both phone and number are present.
            this.customerDocumentType = customerDocumentType ?: "CPF"
        }
    }

    private fun addVehicle(vehicleDetail: VehicleDetailRequest) {
        // Replaces any existing list with a one-item list instead of appending to it.
        this.parkingIndividualDetail.vehicleDetail = mutableListOf(vehicleDetail)
    }

    private fun addCreditCard(creditCard: LazAccountCardRequest) {
        // Same replace-not-append rule as the vehicle list.
        this.accountCardDetail = mutableListOf(creditCard)
    }

    private fun addBillingAddress(
        firstName: String,
        lastName: String,
        address: Address?
    ) {
        // Billing names come from the account holder, not from the address.
        this.parkingIndividualDetail.billingFirstName = firstName
        this.parkingIndividualDetail.billingLastName = lastName
        this.parkingIndividualDetail.billingAddress1 = address?.addressLine1
        this.parkingIndividualDetail.billingAddress2 = address?.addressLine2
        this.parkingIndividualDetail.billingCity = address?.city
        this.parkingIndividualDetail.billingPostalCode = address?.postalCode
        this.parkingIndividualDetail.billingState = address?.state
        this.parkingIndividualDetail.billingDistrict = address?.district
        this.parkingIndividualDetail.billingStreetNr = address?.streetNr
        address?.country?.let {
            this.parkingIndividualDetail.billingCountry = it.countryCode
        }

        // Delivery fields are filled from the billing address as a default, and addDeliverAddress
        // overwrites them whenever it runs afterwards.
        this.parkingIndividualDetail.deliveryName = "$firstName $lastName"
        this.parkingIndividualDetail.deliveryAddress = address?.addressLine1
        this.parkingIndividualDetail.deliveryAddress2 = address?.addressLine2
        this.parkingIndividualDetail.deliveryCity = address?.city
        this.parkingIndividualDetail.deliveryPostCode = address?.postalCode
        this.parkingIndividualDetail.deliveryState = address?.state
        this.parkingIndividualDetail.deliveryDistrict = address?.district
        this.parkingIndividualDetail.deliveryStreetNr = address?.streetNr
        address?.country?.let {
            this.parkingIndividualDetail.deliveryCountry = it.countryCode
        }
    }

    private fun addDeliverAddress(
        deliveryFirstName: String,
        deliveryLastName: String,
        address: Address?
    ) {
        // Example: "A" and "B" give deliveryName "A B". The name is set even when address is null.
        this.parkingIndividualDetail.deliveryName = "$deliveryFirstName $deliveryLastName"
        this.parkingIndividualDetail.deliveryAddress = address?.addressLine1
        this.parkingIndividualDetail.deliveryAddress2 = address?.addressLine2
        this.parkingIndividualDetail.deliveryCity = address?.city
        this.parkingIndividualDetail.deliveryPostCode = address?.postalCode
        this.parkingIndividualDetail.deliveryState = address?.state
        this.parkingIndividualDetail.deliveryDistrict = address?.district
        this.parkingIndividualDetail.deliveryStreetNr = address?.streetNr
        address?.country?.let {
            this.parkingIndividualDetail.deliveryCountry = it.countryCode
        }
    }

    companion object {
        const val NIF_FIELD_NAME = "Custom1"
    }
}
