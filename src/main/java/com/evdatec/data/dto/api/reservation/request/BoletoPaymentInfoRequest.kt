package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

/**
 * The payer's document and address for a Boleto payment.
 */
data class BoletoPaymentInfoRequest(
    @SerializedName("DOCUMENTTYPE") var documentType: String? = null,
    @SerializedName("DOCUMENTNUMBER") var documentNumber: String? = null,
    @SerializedName("ZIPCODE") var zipCode: String? = null,
    @SerializedName("STREET") var street: String? = null,
    @SerializedName("STREETNR") var streetNr: String? = null,
    @SerializedName("DISTRICT") var district: String? = null,
    @SerializedName("CITY") var city: String? = null,
    @SerializedName("STATE") var state: String? = null
)
