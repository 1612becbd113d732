/*
 * A Gson-mapped request body for an individual account, holding identity, contact, billing,
 * delivery, document and vehicle data under the JSON keys given by @SerializedName.
 * hasBillingAddress and hasDeliveryAddress read only the fields in this class and report whether
 * each address group is complete.
 */
package com.evdatec.data.dto.api.account.request

import com.google.gson.annotations.SerializedName
import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest

class IndividualDetailRequest {

    @SerializedName("Id")
    var id: Long = 0L

    /**
     * Sent under the JSON key "Custom1", not "nif". It defaults to null, so Gson's default
     * serializer leaves the key out until a value is set.
     */
    @SerializedName("Custom1")
    var nif: String? = null

    @SerializedName("FirstName")
    var firstName: String = ""

    @SerializedName("LastName")
    var lastName: String = ""

    @SerializedName("Address1")
    var address1: String = ""

    @SerializedName("Address2")
    var address2: String = ""

    @SerializedName("City")
    var city: String = ""

    @SerializedName("State")
    var state: String = ""

    @SerializedName("PostalCode")
    var postalCode: String = ""

    @SerializedName("Country")
    var country: String = ""

    @SerializedName("Phone")
    var phone: String = ""

    @SerializedName("Billing_FirstName")
    var billingFirstName: String = ""

    @SerializedName("Billing_LastName")
    var billingLastName: String = ""

    /**
     * The billing address fields are nullable but start as "". hasBillingAddress treats null and
     * "" the same way.
     */
    @SerializedName("Billing_Address1")
    var billingAddress1: String? = ""

    @SerializedName("Billing_Address2")
    var billingAddress2: String? = ""

    @SerializedName("Billing_City")
    var billingCity: String? = ""

    @SerializedName("Billing_State")
    var billingState: String? = ""

    @SerializedName("Billing_PostalCode")
    var billingPostalCode: String? = ""

    @SerializedName("Billing_Country")
    var billingCountry: String? = ""

    /**
     * Billing district and street number are not part of the completeness check in
     * hasBillingAddress.
     */
    @SerializedName("Billing_District")
    var billingDistrict: String? = null

    @SerializedName("Billing_Number")
    var billingStreetNr: String? = null

    @SerializedName("DeliveryName")
    var deliveryName: String? = null

    @SerializedName("DeliveryAddress")
    var deliveryAddress: String? = null

    @SerializedName("DeliveryAddress2")
    var deliveryAddress2: String? = null

    @SerializedName("DeliveryCity")
    var deliveryCity: String? = null

    @SerializedName("DeliveryPostCode")
    var deliveryPostCode: String? = null

    @SerializedName("DeliveryState")
    var deliveryState: String? = null

    @SerializedName("DeliveryCountry")
    var deliveryCountry: String? = null

    @SerializedName("DeliveryNumber")
    var deliveryStreetNr: String? = null

    @SerializedName("DeliveryDistrict")
    var deliveryDistrict: String? = null

    @SerializedName("EmailAddress")
    var emailAddress: String? = null

    /**
     * Returns true only when all six fields (address1, address2, city, country, state and postal
     * code) are non-null and non-empty. For example, a fully filled address with an empty
     * billingAddress2 gives false.
     */
    fun hasBillingAddress(): Boolean {
        return !(billingAddress1.isNullOrEmpty()
                || billingAddress2.isNullOrEmpty()
                || billingCity.isNullOrEmpty()
                || billingCountry.isNullOrEmpty()
                || billingState.isNullOrEmpty()
                || billingPostalCode.isNullOrEmpty())
    }

    /**
     * Uses the same all-six rule for delivery. deliveryName, deliveryStreetNr and deliveryDistrict
     * are not checked. Every delivery field defaults to null, so a new instance returns false.
     */
    fun hasDeliveryAddress(): Boolean {
        return !(deliveryAddress.isNullOrEmpty()
                || deliveryAddress2.isNullOrEmpty()
                || deliveryCity.isNullOrEmpty()
                || deliveryCountry.isNullOrEmpty()
                || deliveryState.isNullOrEmpty()
                || deliveryPostCode.isNullOrEmpty())
    }

    @SerializedName("CustomerDocumentType")
    var customerDocumentType: String? = ""

    @SerializedName("CustomerDocumentNumber")
    var customerDocumentNumber: String? = ""

    /**
     * Defaults to an empty list, so Gson writes [] instead of leaving the key out.
     */
    @SerializedName("VehicleDetail")
    var vehicleDetail: List<VehicleDetailRequest> = arrayListOf()

    @SerializedName("Salutation")
    var salutation: String = ""
}
