/*
 * Gson-serialized rate search criteria in which each annotated field maps to a capitalized JSON
 * key. Most fields are nullable and start as null until set. The language code is handed to the
 * base request body when the object is built.
 */
package com.evdatec.data.dto.api.reservation.request

import com.evdatec.data.dto.api.base.BaseRequestBody
import com.google.gson.annotations.SerializedName

/**
 * Fields are mutable, so callers can fill in criteria after construction; isExtend defaults to
 * false and salesChannelKey defaults to "app".
 */
data class RateCriteriaRequest(

    @SerializedName("ParkingBeginDateTime")
    var parkingBeginDateTime: String? = null,

    @SerializedName("ParkingEndDateTime")
    var parkingEndDateTime: String? = null,

    @SerializedName("LotId")
    var lotId: String? = null,

    @SerializedName("RateId")
    var rateId: String? = null,

    @SerializedName("SortBy")
    var sortBy: String? = null,

    @SerializedName("AgentId")
    var agentId: String? = null,

    @SerializedName("BrandAccessCode")
    var brandAccessCode: String? = null,

    @SerializedName("KeyValue")
    var keyValue: String? = null,

    @SerializedName("EventId")
    var eventId: String? = null,

    @SerializedName("IsExtend")
    var isExtend: Boolean = false,

    @SerializedName("WidgetType")
    var widgetType: String? = null,

    @SerializedName("WidgetKey")
    var widgetKey: String? = null,

    @SerializedName("SalesChannelKey")
    var salesChannelKey: String = "app",

    @SerializedName("WaitingListKey")
    var waitingListKey: String? = null,

    @SerializedName("Token")
    var token: String? = null,

    @SerializedName("CustomerFlowType")
    var customerFlowType: String? = null,

    @SerializedName("StartedWithProductId")
    var startedWithProductId: String? = null,

    val iSOLanguageCode: String?
) : BaseRequestBody() {
    /**
     * Runs on every construction, including copy(), so the base body always receives the language
     * code that was passed in, even when it is null.
     */
    init {
        setISOLangCode(iSOLanguageCode)
    }
}
