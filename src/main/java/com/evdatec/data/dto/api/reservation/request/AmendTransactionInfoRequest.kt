package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * What changes on an existing reservation (dates, vehicle) and who asks.
 */
data class AmendTransactionInfoRequest(
    @SerializedName("ID") var reservationId: String? = null,
    @SerializedName("LOC") var locationId: String? = null,
    @SerializedName("RATEID") var rateId: String? = null,
    @SerializedName("FD") var fromDate: String? = null,
    @SerializedName("TD") var toDate: String? = null,
    @SerializedName("ACTUALFDATE") var actualFromDate: String? = null,
    @SerializedName("ACTUALTODATE") var actualToDate: String? = null,
    @SerializedName("VEHID") var vehicleId: Long? = null,
    @SerializedName("CUSTOMERFLOWTYPE") var customerFlowType: String? = null,
    @SerializedName("PKRFNAME") var firstName: String? = null,
    @SerializedName("PKRLNAME") var lastName: String? = null,
    @SerializedName("PKRADDRESS1") var userAddressLine1: String? = null,
    @SerializedName("PKRCITY") var userCity: String? = null,
    @SerializedName("PKRSTATE") var userState: String? = null,
    @SerializedName("PKRZIP") var userPostalCode: String? = null,
    @SerializedName("PKRMOBILE") var userNr: String? = null,
    @SerializedName("PKREMAIL") var userEmail: String? = null,
    @SerializedName("ISOLANGCODE") var isoLangCode: String? = null
)
