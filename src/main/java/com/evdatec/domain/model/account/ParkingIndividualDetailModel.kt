package com.evdatec.domain.model.account

import com.evdatec.data.dto.api.account.response.VehicleDetailResponse

/**
 * The account holder's details: name, contact, billing and delivery addresses, document and
 * vehicles.
 */
data class ParkingIndividualDetailModel(
    var id: Long = 0,
    var idV3: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var state: String? = null,
    var country: String? = null,
    var emailAddress: String? = null,
    var phone: String? = null,
    var billingAddress1: String? = null,
    var billingAddress2: String? = null,
    var billingCity: String? = null,
    var billingState: String? = null,
    var billingPostalCode: String? = null,
    var billingDistrict: String? = null,
    var billingStreetNr: String? = null,
    var billingCountry: String? = null,
    var vehicles: List<VehicleDetailResponse> = listOf(),
    var deliveryAddress: String? = null,
    var deliveryAddress2: String? = null,
    var deliveryCity: String? = null,
    var deliveryState: String? = null,
    var deliveryDistrict: String? = null,
    var deliveryStreetNr: String? = null,
    var deliveryCountry: String? = null,
    var deliveryPostCode: String? = null,
    var nif: String? = null,
    var documentType: String? = null,
    var documentNumber: String? = null
)
