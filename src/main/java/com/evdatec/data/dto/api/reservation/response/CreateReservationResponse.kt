/*
 * Holds the server's reply to a create-reservation request: Gson fills one instance from the JSON
 * body, matching each capitalised JSON key to a Kotlin property through its SerializedName
 * annotation, and callers then read the error fields, the reservation and payment identifiers, and
 * the parking-pass details from it.
 */
package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Gson uses before it sets the fields it finds. A key absent from the JSON therefore leaves
 * null for text and for the ParkingPassUrls list, 0 for ResultCode and false for each flag. An
 * absent ParkingPassUrls key gives null, not an empty list. Amount, PassNumberOfTimesUsed and
 * CreatedDate are kept as strings, so callers must parse them. Every property is a var and can be
 * changed after parsing.
 */
data class CreateReservationResponse(
    @SerializedName("Error") var error: String? = null,
    @SerializedName("ResultCode") var resultCode: Int = 0,
    @SerializedName("DisplayErrorMessage") var displayErrorMessage: String? = null,
    @SerializedName("AnErrorOccurred") var anErrorOccurred: Boolean = false,
    @SerializedName("ReservationId") var reservationId: String? = null,
    @SerializedName("ConfirmationNumber") var confirmationNumber: String? = null,
    @SerializedName("ReferenceNumber") var referenceNumber: String? = null,
    @SerializedName("Amount") var amount: String? = null,
    @SerializedName("LocationId") var locationId: String? = null,
    @SerializedName("Location") var location: String? = null,
    @SerializedName("IsMobileDevice") var isMobileDevice: Boolean = false,
    @SerializedName("ReservationHtml") var reservationHtml: String? = null,
    @SerializedName("Status") var status: String? = null,
    @SerializedName("RateId") var rateId: String? = null,
    @SerializedName("CardLast4") var cardLast4: String? = null,
    @SerializedName("AuthorizationNumber") var authorizationNumber: String? = null,
    @SerializedName("TransactionId") var transactionId: String? = null,
    @SerializedName("MerchantRef") var merchantRef: String? = null,
    @SerializedName("ReturnText") var returnText: String? = null,
    @SerializedName("CurrencySymbol") var currencySymbol: String? = null,
    @SerializedName("OrderEmailAddress") var orderEmailAddress: String? = null,
    @SerializedName("CreatedDate") var createdDate: String? = null,
    @SerializedName("IsMultiUsePass") var isMultiUsePass: Boolean = false,
    @SerializedName("PassNumberOfTimesUsed") var passNumberOfTimesUsed: String? = null,
    @SerializedName("ParkingPassLink") var parkingPassLink: String? = null,
    @SerializedName("IsSeasonTicket") var isSeasonTicket: Boolean = false,
    @SerializedName("AllowExtend") var allowExtend: Boolean = false,
    @SerializedName("ResponseStatus") var responseStatus: Boolean = false,
    @SerializedName("IsMonthlyPass") var isMonthlyPass: Boolean = false,
    @SerializedName("PassKey") var passKey: String? = null,
    @SerializedName("AutoRenew") var autoRenew: Boolean = false,
    @SerializedName("IsMultipleVehicle") var isMultipleVehicle: Boolean = false,
    @SerializedName("IsEvent") var isEvent: Boolean = false,
    @SerializedName("OrderId") var orderId: String? = null,
    @SerializedName("ParkingPassUrls") var parkingPassUrls: List<ParkingPassUrl>? = null,
    @SerializedName("ParkingPassRequirements") var parkingPassRequirements: String? = null,
    @SerializedName("AppleWalletURL") var appleWalletUrl: String? = null,
)
