/*
 * Describes one reservation entry in the guest reservation request, which Gson serializes with the
 * keys given in its SerializedName annotations. The entry covers location, rate, two date ranges,
 * parker and account emails, plate, promo, card token and device details. The
 * CARTPAYMENTUPDATEINFO property holds an UpdateCartPaymentInfoRequest object, which Gson
 * serializes as its own JSON object inside the item.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so an item can start empty and be filled
 * field by field. The annotation strings, not the property names, set the wire keys: renaming
 * dateFrom leaves the payload unchanged, but editing "FD" changes it. All dates are plain strings
 * with no format enforced.
 */
data class GuestReservationRequestItem(
                                       @SerializedName("ACTUALTODATE") var actualDateTo: String? = null,
                                       @SerializedName("LOC") var locationId: String? = null,
                                       @SerializedName("RATEID") var rateId: String? = null,
                                       @SerializedName("SCKEY") var scKey: String? = null,
                                       @SerializedName("PKREMAIL") var parkerEmail: String? = null,
                                       @SerializedName("FD") var dateFrom: String? = null,
                                       @SerializedName("TD") var dateTo: String? = null,
                                       @SerializedName("WIDGETKEY") var widgetKey: String? = null,
                                       @SerializedName("ACTUALFDATE") var actualDateFrom: String? = null,
                                       @SerializedName("ISOLANGCODE") var iSOLanguageCode: String? = null,
                                       @SerializedName("LP") var licensePlate: String? = null,
                                       @SerializedName("EM") var emailAccountHolder: String? = null,
                                       @SerializedName("PRMCODE") var promoCode: String? = null,
                                       @SerializedName("PRMAMT") var prmamt: String? = null,
                                       @SerializedName("PN") var cardToken: String? = null,
                                       @SerializedName("APPID") var appId: String? = null,
                                       @SerializedName("DEVICETYPE") var deviceType: String? = null,
                                       @SerializedName("CARTPAYMENTUPDATEINFO") var cartPaymentUpdateInfo: UpdateCartPaymentInfoRequest? = null)
