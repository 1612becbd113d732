package com.evdatec.data.dto.api.reservation.response

import java.math.BigDecimal
import java.util.Currency
import k8.c_2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and every
 * property is var, so it can be set after construction. Nullable fields default to null, while
 * numeric and boolean fields default to 0 or false, so an unset value cannot be told apart from a
 * real zero or false. Amount and HeadlineRateAmount are nullable BigDecimal, but GrossAmount and
 * TaxFreeAmount are Float. The ISO date fields stay strings here. currency is the only property
 * without a c_2 annotation.
 */
data class DisplayRateResponse(
    @c_2("LocationData")
    var locationData: LocationDataResponse? = null,
    @c_2("RateTable")
    var rateTable: List<RateTableResponse>? = null,
    @c_2("eDataLocationId")
    var eDataLocationId: String? = null,
    @c_2("Amount")
    var amount: BigDecimal? = null,
    @c_2("GrossAmount")
    var grossAmount: Float = 0f,
    @c_2("TaxFreeAmount")
    var taxFreeAmount: Float = 0f,
    @c_2("LocationId")
    var locationId: String? = null,
    @c_2("LocationName")
    var locationName: String? = null,
    @c_2("RateId")
    var rateId: String? = null,
    @c_2("RateName")
    var rateName: String? = null,
    @c_2("OptionCount")
    var optionCount: Int = 0,
    @c_2("RateDescription")
    var rateDescription: String? = null,
    @c_2("TravelTime")
    var travelTime: Long = 0L,
    @c_2("IsAdmin")
    var isAdmin: Boolean = false,
    @c_2("IsSingleDayRate")
    var isSingleDayRate: Boolean = false,
    @c_2("IsDaily")
    var isDaily: Boolean = false,
    @c_2("ShortDescription")
    var shortDescription: String? = null,
    @c_2("IsDailyPass")
    var isDailyPass: Boolean = false,
    @c_2("IsMultiUsePass")
    var isMultiUsePass: Boolean = false,
    @c_2("IsCorporateRate")
    var isCorporateRate: Boolean = false,
    @c_2("DefaultWidgetType")
    var defaultWidgetType: String? = null,
    @c_2("CurrencySymbol")
    var currencySymbol: String? = null,
    @c_2("DisplayRateType")
    var displayRateType: String? = null,
    @c_2("TransientRateId")
    var transientRateId: Long = 0L,
    @c_2("PromptAutoRenew")
    var promptAutoRenew: Boolean = false,
    @c_2("IsMonthlyPass")
    var isMonthlyPass: Boolean = false,
    @c_2("IsMultipleVehicle")
    var isMultipleVehicle: Boolean = false,
    @c_2("HideDateTime")
    var hideDateTime: Boolean = false,
    @c_2("EventId")
    var eventId: String? = null,
    @c_2("EventName")
    var eventName: String? = null,
    @c_2("EventDate")
    var eventDate: String? = null,
    @c_2("FromDateISO")
    var fromDateISO: String? = null,
    @c_2("ToDateISO")
    var toDateISO: String? = null,
    @c_2("ActualFromDateISO")
    var actualFromDateISO: String? = null,
    @c_2("ActualToDateISO")
    var actualToDateISO: String? = null,
    @c_2("NumberOfVehicles")
    var numberOfVehicles: Int = 0,
    @c_2("IsOnWaitingList")
    var isOnWaitingList: Boolean = false,
    @c_2("ProductType")
    var productType: String? = null,
    @c_2("DefaultCustomerFlow")
    var defaultCustomerFlow: String? = null,
    @c_2("RateUpSellOptions")
    var rateUpSellOptions: List<UpSellProductResponse>? = null,
    @c_2("RateIcons")
    var rateIcons: List<RateIconResponse>? = null,
    @c_2("HeadlineRateAmount")
    var headlineRateAmount: BigDecimal? = null,
    var currency: Currency? = null
)
