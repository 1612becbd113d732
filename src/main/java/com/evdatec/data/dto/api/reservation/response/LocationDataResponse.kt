package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * What a car park asks for at purchase (the fields its forms show) and how it charges.
 */
data class LocationDataResponse(
    @SerializedName("IsOutboundFlight") var isOutboundFlight: Boolean? = null,
    @SerializedName("IsInboundFlight") var isInboundFlight: Boolean? = null,
    @SerializedName("IsCVV") var isCVV: Boolean? = null,
    @SerializedName("CardProcessor") var cardProcessor: String? = null,
    @SerializedName("IsCustomerSalutation") var isCustomerSalutation: Boolean? = null,
    @SerializedName("IsFirstName") var isFirstName: Boolean? = null,
    @SerializedName("IsLastName") var isLastName: Boolean? = null,
    @SerializedName("IsCustomerAddress1") var isCustomerAddress1: Boolean? = null,
    @SerializedName("IsCustomerAddress2") var isCustomerAddress2: Boolean? = null,
    @SerializedName("IsCustomerCity") var isCustomerCity: Boolean? = null,
    @SerializedName("IsCustomerState") var isCustomerState: Boolean? = null,
    @SerializedName("IsCustomerZip") var isCustomerZip: Boolean? = null,
    @SerializedName("IsCustomerCountry") var isCustomerCountry: Boolean? = null,
    @SerializedName("IsCustomerMobileNumber") var isCustomerMobileNumber: Boolean? = null,
    @SerializedName("IsVehicleLicencePlateState") var isVehicleLicencePlateState: Boolean? = null,
    @SerializedName("IsVehicleName") var isVehicleName: Boolean? = null,
    @SerializedName("IsVehicleMake") var isVehicleMake: Boolean? = null,
    @SerializedName("IsVehicleModel") var isVehicleModel: Boolean? = null,
    @SerializedName("IsVehicleColor") var isVehicleColor: Boolean? = null,
    @SerializedName("IsVehicleLicencePlate") var isVehicleLicencePlate: Boolean? = null,
    @SerializedName("AutoPopulateAddress") var autoPopulateAddress: Boolean? = null,
    @SerializedName("PostCodeCaptureKey") var postCodeCaptureKey: String? = null,
    @SerializedName("TerminalIn") var terminalIn: String? = null,
    @SerializedName("TerminalOut") var terminalOut: String? = null,
    @SerializedName("TerminalOutFeeExemptions") var terminalOutFeeExemptions: String? = null,
    @SerializedName("TerminalOutFee") var terminalOutFee: BigDecimal? = null,
    @SerializedName("IsCombineFee") var isCombineFee: Boolean? = null,
    @SerializedName("CombineFeeName") var combineFeeName: String? = null,
    @SerializedName("TermsAndConditions") var termsAndConditions: String? = null,
    @SerializedName("DefaultWidgetType") var defaultWidgetType: String? = null,
    @SerializedName("CurrencySymbol") var currencySymbol: String? = null,
    @SerializedName("IsAdmin") var isAdmin: Boolean? = null,
    @SerializedName("ReceiveMarketingInfo") var receiveMarketingInfo: Boolean? = null,
    @SerializedName("CurrencyCode") var currencyCode: String? = null,
    @SerializedName("MobileNumberMandatory") var mobileNumberMandatory: Boolean? = null,
    @SerializedName("AccountCCMandatory") var accountCCMandatory: Boolean? = null
)
