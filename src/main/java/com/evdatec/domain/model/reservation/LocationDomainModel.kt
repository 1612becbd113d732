package com.evdatec.domain.model.reservation

import java.math.BigDecimal

/**
 * What a car park asks for at purchase and how it charges.
 */
data class LocationDomainModel(
    var isOutboundFlight: Boolean? = null,
    var isInboundFlight: Boolean? = null,
    var isCVV: Boolean? = null,
    var cardProcessor: String? = null,
    var isCustomerSalutation: Boolean? = null,
    var isFirstName: Boolean? = null,
    var isLastName: Boolean? = null,
    var isCustomerAddress1: Boolean? = null,
    var isCustomerAddress2: Boolean? = null,
    var isCustomerCity: Boolean? = null,
    var isCustomerState: Boolean? = null,
    var isCustomerZip: Boolean? = null,
    var isCustomerCountry: Boolean? = null,
    var isCustomerMobileNumber: Boolean? = null,
    var isVehicleLicencePlateState: Boolean? = null,
    var isVehicleName: Boolean? = null,
    var isVehicleMake: Boolean? = null,
    var isVehicleModel: Boolean? = null,
    var isVehicleColor: Boolean? = null,
    var isVehicleLicencePlate: Boolean? = null,
    var autoPopulateAddress: Boolean? = null,
    var postCodeCaptureKey: String? = null,
    var terminalIn: String? = null,
    var terminalOut: String? = null,
    var terminalOutFeeExemptions: String? = null,
    var terminalOutFee: BigDecimal? = null,
    var isCombineFee: Boolean? = null,
    var combineFeeName: String? = null,
    var termsAndConditions: String? = null,
    var defaultWidgetType: String? = null,
    var currencySymbol: String? = null,
    var isAdmin: Boolean? = null,
    var receiveMarketingInfo: Boolean? = null,
    var currencyCode: String? = null,
    var mobileNumberMandatory: Boolean? = null,
    var accountCCMandatory: Boolean? = null
)
