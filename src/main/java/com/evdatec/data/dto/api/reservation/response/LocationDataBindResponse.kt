package com.evdatec.data.dto.api.reservation.response

import com.google.gson.annotations.SerializedName

/**
 * A car park's details as the reservation service binds them: contact, address, position, time zone and how it sells.
 */
data class LocationDataBindResponse(
    @SerializedName("LotFromEmail") var lotFromEmail: String? = null,
    @SerializedName("LotBCC") var lotBCC: String? = null,
    @SerializedName("LotEmailSubject") var lotEmailSubject: String? = null,
    @SerializedName("LotReservationText") var lotReservationText: String? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("Address1") var address1: String? = null,
    @SerializedName("Address2") var address2: String? = null,
    @SerializedName("City") var city: String? = null,
    @SerializedName("State") var state: String? = null,
    @SerializedName("Zip") var zip: String? = null,
    @SerializedName("Phone") var phone: String? = null,
    @SerializedName("Fax") var fax: String? = null,
    @SerializedName("OperationMode") var operationMode: String? = null,
    @SerializedName("Url") var url: String? = null,
    @SerializedName("Latitude") var latitude: Double = 0.0,
    @SerializedName("Longitude") var longitude: Double = 0.0,
    @SerializedName("HasMonthly") var hasMonthly: Boolean = false,
    @SerializedName("Region") var region: String? = null,
    @SerializedName("Id") var id: Long = 0,
    @SerializedName("LocNo") var locNo: String? = null,
    @SerializedName("DefaultWidgetType") var defaultWidgetType: String? = null,
    @SerializedName("InActive") var inActive: Boolean = false,
    @SerializedName("MinuteStep") var minuteStep: Int? = null,
    @SerializedName("TimeZone") var timeZone: String? = null,
    @SerializedName("TimeZoneAbbr") var timeZoneAbbr: String? = null,
    @SerializedName("TimeZoneUTC") var timeZoneUTC: String? = null,
    @SerializedName("TimeZoneIdentifier") var timeZoneIdentifier: String? = null,
    @SerializedName("DefaultCustomerFlow") var defaultCustomerFlow: String? = null,
    @SerializedName("IsLatePay") var isLatePay: Boolean = false,
    @SerializedName("LatePayDays") var latePayDays: Int = 0,
    @SerializedName("MerchantId") var merchantId: String? = null,
    @SerializedName("TicketFormat") var ticketFormat: String? = null,
    @SerializedName("PopularRatesExist") var popularRatesExist: Boolean = false
)
