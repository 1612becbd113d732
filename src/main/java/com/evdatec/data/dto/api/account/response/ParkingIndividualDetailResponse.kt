/*
 * Holds one individual's account details as read from a JSON response by Gson, with each
 * SerializedName giving the JSON key for its field and the VehicleDetail array becoming a list of
 * VehicleDetailResponse objects. The billing and delivery address parts are nullable, and idV3 has
 * no SerializedName, so Gson reads it under its own field name.
 */
package com.evdatec.data.dto.api.account.response

import com.google.gson.annotations.SerializedName

/**
 * JvmField makes each property a public Java field with no getter or setter. Some JSON keys differ
 * from the property names: Billing_Number and DeliveryNumber fill the street-number fields,
 * Custom1 fills nif, and CustomerDocument keys fill the document fields. Only id has a default, so
 * Kotlin callers must pass every other argument.
 */
data class ParkingIndividualDetailResponse (
   @SerializedName("Id")
   @JvmField var id: Long = 0,
   @JvmField var idV3: String,
   @SerializedName("FirstName")
   @JvmField var firstName: String,
   @SerializedName("LastName")
   @JvmField var lastName: String,
   @SerializedName("State")
   @JvmField var state: String,
   @SerializedName("Country")
   @JvmField var country: String,
   @SerializedName("EmailAddress")
   @JvmField var emailAddress: String,
   @SerializedName("Phone")
   @JvmField var phone: String,
   @SerializedName("Billing_Address1")
   @JvmField var billingAddress1: String?,
   @SerializedName("Billing_Address2")
   @JvmField var billingAddress2: String?,
   @SerializedName("Billing_City")
   @JvmField var billingCity: String?,
   @SerializedName("Billing_State")
   @JvmField var billingState: String?,
   @SerializedName("Billing_PostalCode")
   @JvmField var billingPostalCode: String?,
   @SerializedName("Billing_District")
   @JvmField var billingDistrict: String?,
   @SerializedName("Billing_Number")
   @JvmField var billingStreetNr: String?,
   @SerializedName("Billing_Country")
   @JvmField var billingCountry: String?,
   @SerializedName("VehicleDetail")
   @JvmField var vehicles: List<VehicleDetailResponse>,
   @SerializedName("DeliveryAddress")
   @JvmField var deliveryAddress: String?,
   @SerializedName("DeliveryAddress2")
   @JvmField var deliveryAddress2: String?,
   @SerializedName("DeliveryCity")
   @JvmField var deliveryCity: String?,
   @SerializedName("DeliveryState")
   @JvmField var deliveryState: String?,
   @SerializedName("DeliveryDistrict")
   @JvmField var deliveryDistrict: String?,
   @SerializedName("DeliveryNumber")
   @JvmField var deliveryStreetNr: String?,
   @SerializedName("DeliveryCountry")
   @JvmField var deliveryCountry: String?,
   @SerializedName("DeliveryPostCode")
   @JvmField var deliveryPostCode: String?,
   @SerializedName("Custom1")
   @JvmField var nif: String,
   @SerializedName("CustomerDocumentType")
   @JvmField var documentType: String?,
   @SerializedName("CustomerDocumentNumber")
   @JvmField var documentNumber: String?
)
