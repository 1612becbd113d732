package com.evdatec.data.dto.api.reservation.response

import java.math.BigDecimal
import java.util.Currency
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and every
 * property is var, so it can be set after construction. Nullable fields default to null, while
 * numeric and boolean fields default to 0 or false, so an unset value cannot be told apart from a
 * real zero or false. Amount and HeadlineRateAmount are nullable BigDecimal, but GrossAmount and
 * TaxFreeAmount are Float. The ISO date fields stay strings here. currency is the only property
 * without a SerializedName annotation.
 */
data class DisplayRateResponse(
    @SerializedName("LocationData")
    var locationData: LocationDataResponse? = null,
    @SerializedName("RateTable")
    var rateTable: List<RateTableResponse>? = null,
    @SerializedName("eDataLocationId")
    var eDataLocationId: String? = null,
    @SerializedName("Amount")
    var amount: BigDecimal? = null,
    @SerializedName("GrossAmount")
    var grossAmount: Float = 0f,
    @SerializedName("TaxFreeAmount")
    var taxFreeAmount: Float = 0f,
    @SerializedName("LocationId")
    var locationId: String? = null,
    @SerializedName("LocationName")
    var locationName: String? = null,
    @SerializedName("RateId")
    var rateId: String? = null,
    @SerializedName("RateName")
    var rateName: String? = null,
    @SerializedName("OptionCount")
    var optionCount: Int = 0,
    @SerializedName("RateDescription")
    var rateDescription: String? = null,
    @SerializedName("TravelTime")
    var travelTime: Long = 0L,
    @SerializedName("IsAdmin")
    var isAdmin: Boolean = false,
    @SerializedName("IsSingleDayRate")
    var isSingleDayRate: Boolean = false,
    @SerializedName("IsDaily")
    var isDaily: Boolean = false,
    @SerializedName("ShortDescription")
    var shortDescription: String? = null,
    @SerializedName("IsDailyPass")
    var isDailyPass: Boolean = false,
    @SerializedName("IsMultiUsePass")
    var isMultiUsePass: Boolean = false,
    @SerializedName("IsCorporateRate")
    var isCorporateRate: Boolean = false,
    @SerializedName("DefaultWidgetType")
    var defaultWidgetType: String? = null,
    @SerializedName("CurrencySymbol")
    var currencySymbol: String? = null,
    @SerializedName("DisplayRateType")
    var displayRateType: String? = null,
    @SerializedName("TransientRateId")
    var transientRateId: Long = 0L,
    @SerializedName("PromptAutoRenew")
    var promptAutoRenew: Boolean = false,
    @SerializedName("IsMonthlyPass")
    var isMonthlyPass: Boolean = false,
    @SerializedName("IsMultipleVehicle")
    var isMultipleVehicle: Boolean = false,
    @SerializedName("HideDateTime")
    var hideDateTime: Boolean = false,
    @SerializedName("EventId")
    var eventId: String? = null,
    @SerializedName("EventName")
    var eventName: String? = null,
    @SerializedName("EventDate")
    var eventDate: String? = null,
    @SerializedName("FromDateISO")
    var fromDateISO: String? = null,
    @SerializedName("ToDateISO")
    var toDateISO: String? = null,
    @SerializedName("ActualFromDateISO")
    var actualFromDateISO: String? = null,
    @SerializedName("ActualToDateISO")
    var actualToDateISO: String? = null,
    @SerializedName("NumberOfVehicles")
    var numberOfVehicles: Int = 0,
    @SerializedName("IsOnWaitingList")
    var isOnWaitingList: Boolean = false,
    @SerializedName("ProductType")
    var productType: String? = null,
    @SerializedName("DefaultCustomerFlow")
    var defaultCustomerFlow: String? = null,
    @SerializedName("RateUpSellOptions")
    var rateUpSellOptions: List<UpSellProductResponse>? = null,
    @SerializedName("RateIcons")
    var rateIcons: List<RateIconResponse>? = null,
    @SerializedName("HeadlineRateAmount")
    var headlineRateAmount: BigDecimal? = null,
    var currency: Currency? = null
)
