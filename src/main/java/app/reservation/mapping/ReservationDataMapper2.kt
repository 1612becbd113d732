/*
 * Converts reservation API response objects into domain models, with one Mapper per response and
 * model pair held as a property of a singleton object. Most mappers copy fields one to one and
 * keep nulls as they are. The upsell, rate icon and location data bind mappers replace missing
 * strings, numbers and lists with empty or zero defaults, so those models never carry those nulls.
 * Nested data goes through sibling mappers: a reservations list maps each item, which maps its
 * vehicle, and a display rate maps its location data, rate table rows, upsell products and rate
 * icons. The mappers hold no fields, so each map call builds a new model from its input alone, and
 * time increments have a mapper in each direction.
 */
package app.reservation.mapping

import app.util.Mapper
import com.evdatec.data.dto.api.reservation.response.DisplayRateResponse
import com.evdatec.data.dto.api.reservation.response.LocationDataBindResponse
import com.evdatec.data.dto.api.reservation.response.LocationDataResponse
import com.evdatec.data.dto.api.reservation.response.MakePaymentTicketResponse
import com.evdatec.data.dto.api.reservation.response.RateIconResponse
import com.evdatec.data.dto.api.reservation.response.RateTableResponse
import com.evdatec.data.dto.api.reservation.response.ReservationItemResponse
import com.evdatec.data.dto.api.reservation.response.ReservationItemVehicleRequest
import com.evdatec.data.dto.api.reservation.response.ReservationsInfoResponse
import com.evdatec.data.dto.api.reservation.response.TicketInfoResponse
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.data.dto.api.reservation.response.UpSellProductResponse
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.LocationDataBindDomainModel
import com.evdatec.domain.model.reservation.LocationDomainModel
import com.evdatec.domain.model.reservation.MakePaymentTicketDomainModel
import com.evdatec.domain.model.reservation.RateIconDomainModel
import com.evdatec.domain.model.reservation.RateTableDomainModel
import com.evdatec.domain.model.reservation.ReservationItemModel
import com.evdatec.domain.model.reservation.ReservationItemVehicleModel
import com.evdatec.domain.model.reservation.ReservationsInfoModel
import com.evdatec.domain.model.reservation.TicketInfoDomainModel
import com.evdatec.domain.model.reservation.TimeIncrementDataModel
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import java.math.BigDecimal

/**
 * Internal singleton, so its mappers are visible only inside this module. Each mapper is an
 * anonymous object created once, when the object is first accessed, and shared by every caller.
 * None of them stores per-call state.
 */
internal object ReservationDataMapper2 {

    /**
     * Maps one reservation item: every scalar field is copied unchanged, nulls included. The
     * vehicles value is the only nested part. This mapper is public and is also applied to each
     * element of a reservations list by reservationsInfoMapper.
     */
    val reservationItemMapper = object : Mapper<ReservationItemResponse, ReservationItemModel> {
        override fun map(from: ReservationItemResponse): ReservationItemModel {
            // reservationItemVehicleMapper is declared further down, but the reference works. The
            // sibling property is read when map runs, not when this object is built, and the whole
            // singleton is initialized by then. Vehicles are mapped only when present; a null
            // vehicles value stays null rather than becoming an empty model.
            return ReservationItemModel(
                error = from.error,
                resultCode = from.resultCode,
                displayErrorMessage = from.displayErrorMessage,
                anErrorOccurred = from.anErrorOccurred,
                reservationId = from.reservationId,
                confirmationNumber = from.confirmationNumber,
                referenceNumber = from.referenceNumber,
                amount = from.amount,
                fromDate = from.fromDate,
                toDate = from.toDate,
                stayFrom = from.stayFrom,
                stayTo = from.stayTo,
                locationId = from.locationId,
                location = from.location,
                isMobileDevice = from.isMobileDevice,
                reservationHtml = from.reservationHtml,
                status = from.status,
                rateId = from.rateId,
                cardLast4 = from.cardLast4,
                authorizationNumber = from.authorizationNumber,
                transactionId = from.transactionId,
                merchantRef = from.merchantRef,
                returnText = from.returnText,
                currencySymbol = from.currencySymbol,
                currencyCode = from.currencyCode,
                orderEmailAddress = from.orderEmailAddress,
                createdDate = from.createdDate,
                isMultiUsePass = from.isMultiUsePass,
                passNumberOfTimesUsed = from.passNumberOfTimesUsed,
                parkingPassLink = from.parkingPassLink,
                isSeasonTicket = from.isSeasonTicket,
                allowExtend = from.allowExtend,
                responseStatus = from.responseStatus,
                showParkingPass = from.showParkingPass,
                isMonthlyPass = from.isMonthlyPass,
                passKey = from.passKey,
                promptAutoRenew = from.promptAutoRenew,
                autoRenew = from.autoRenew,
                isMultipleVehicle = from.isMultipleVehicle,
                isEvent = from.isEvent,
                rateName = from.rateName,
                startDateISO = from.startDateISO,
                endDateISO = from.endDateISO,
                waitingListKey = from.waitingListKey,
                waitingListNumber = from.waitingListNumber,
                reservationWindow = from.reservationWindow,
                expiryDateISO = from.expiryDateISO,
                createdDateISO = from.createdDateISO,
                timeZoneIdentifier = from.timeZoneIdentifier,
                canCancel = from.canCancel,
                canAmend = from.canAmend,
                allowEditVehicle = from.allowEditVehicle,
                vehicles = from.vehicles?.let { reservationItemVehicleMapper.map(it) },
                rateType = from.rateType
            )
        }
    }

    /**
     * Maps a single vehicle record to its model, field for field with no defaults. It is called
     * from reservationItemMapper, which passes one object rather than a list.
     */
    val reservationItemVehicleMapper = object : Mapper<ReservationItemVehicleRequest, ReservationItemVehicleModel> {
        override fun map(from: ReservationItemVehicleRequest): ReservationItemVehicleModel {
            // Inside with(from) the bare names resolve to the response's properties, so
            // licensePlate here means from.licensePlate.
            return with(from) {
                ReservationItemVehicleModel(
                    licensePlate = licensePlate,
                    state = state,
                    vehicleIdV3 = vehicleIdV3,
                    make = make,
                    model = model,
                    color = color
                )
            }
        }
    }

    /**
     * Maps the reservations envelope. totalCount is copied as sent and is not recomputed from the
     * list. A response with totalCount 10 and three reservations therefore keeps 10 in the model.
     */
    private val reservationsInfoMapper = object : Mapper<ReservationsInfoResponse, ReservationsInfoModel> {
        override fun map(from: ReservationsInfoResponse): ReservationsInfoModel {
            return with(from) {
                // The reservations list is mapped element by element through
                // reservationItemMapper, keeping order and size. A null list stays null, and an
                // empty list gives an empty list.
                ReservationsInfoModel(
                    totalCount = totalCount,
                    reservations = reservations?.map { reservationItemMapper.map(it) }
                )
            }
        }
    }

    /**
     * Copies duration and display from the response into the domain model without conversion.
     */
    val timeIncrementMapper = object : Mapper<TimeIncrementResponse, TimeIncrementDataModel> {
        override fun map(from: TimeIncrementResponse): TimeIncrementDataModel {
            return TimeIncrementDataModel(
                duration = from.duration,
                display = from.display
            )
        }
    }
    /**
     * Works in the opposite direction to timeIncrementMapper, building a response object from the
     * domain model. It copies the same two fields.
     */
    val timeIncrementResponseMapper = object : Mapper<TimeIncrementDataModel, TimeIncrementResponse> {
        override fun map(from: TimeIncrementDataModel): TimeIncrementResponse {
            return TimeIncrementResponse(
                duration = from.duration,
                display = from.display
            )
        }
    }

    /**
     * Unlike the plain copy mappers, this one never passes nulls on. Missing names and ids become
     * empty strings, a missing additionalAmount becomes BigDecimal.ZERO, and missing rateIcons
     * become an empty list. Each present icon goes through rateIconMapper.
     */
    val upSellProductMapper = object : Mapper<UpSellProductResponse, UpSellProductDomainModel> {
        override fun map(from: UpSellProductResponse): UpSellProductDomainModel {
            // Example: a response with upSellRateName "Premium", additionalAmount null and
            // rateIcons null gives a model with name "Premium", additionalAmount 0 and an empty
            // icon list. Code reading the model can do arithmetic and iterate without null checks.
            return UpSellProductDomainModel(
                upSellRateName = from.upSellRateName.orEmpty(),
                upSellRateId = from.upSellRateId.orEmpty(),
                additionalAmount = from.additionalAmount ?: BigDecimal.ZERO,
                rateIcons = from.rateIcons?.map { rateIconMapper.map(it) }
                    ?: emptyList()
            )
        }
    }

    /**
     * Turns null url or description into empty strings. It is used both for the icons nested in
     * upsell products and for the icons at the top level of a display rate.
     */
    val rateIconMapper = object : Mapper<RateIconResponse, RateIconDomainModel> {
        override fun map(from: RateIconResponse): RateIconDomainModel {
            return RateIconDomainModel(
                url = from.url.orEmpty(),
                description = from.description.orEmpty()
            )
        }
    }

    /**
     * Copies location configuration one to one with no defaults. This covers the customer and
     * vehicle field flags, the card and terminal settings, the fee values and the currency values.
     * A null in the response stays null in the model.
     */
    val locationDataMapper = object : Mapper<LocationDataResponse, LocationDomainModel> {
        override fun map(from: LocationDataResponse): LocationDomainModel {
            return LocationDomainModel(
                isOutboundFlight = from.isOutboundFlight,
                isInboundFlight = from.isInboundFlight,
                isCVV = from.isCVV,
                cardProcessor = from.cardProcessor,
                isCustomerSalutation = from.isCustomerSalutation,
                isFirstName = from.isFirstName,
                isLastName = from.isLastName,
                isCustomerAddress1 = from.isCustomerAddress1,
                isCustomerAddress2 = from.isCustomerAddress2,
                isCustomerCity = from.isCustomerCity,
                isCustomerState = from.isCustomerState,
                isCustomerZip = from.isCustomerZip,
                isCustomerCountry = from.isCustomerCountry,
                isCustomerMobileNumber = from.isCustomerMobileNumber,
                isVehicleLicencePlateState = from.isVehicleLicencePlateState,
                isVehicleName = from.isVehicleName,
                isVehicleMake = from.isVehicleMake,
                isVehicleModel = from.isVehicleModel,
                isVehicleColor = from.isVehicleColor,
                isVehicleLicencePlate = from.isVehicleLicencePlate,
                autoPopulateAddress = from.autoPopulateAddress,
                postCodeCaptureKey = from.postCodeCaptureKey,
                terminalIn = from.terminalIn,
                terminalOut = from.terminalOut,
                terminalOutFeeExemptions = from.terminalOutFeeExemptions,
                terminalOutFee = from.terminalOutFee,
                isCombineFee = from.isCombineFee,
                combineFeeName = from.combineFeeName,
                termsAndConditions = from.termsAndConditions,
                defaultWidgetType = from.defaultWidgetType,
                currencySymbol = from.currencySymbol,
                isAdmin = from.isAdmin,
                receiveMarketingInfo = from.receiveMarketingInfo,
                currencyCode = from.currencyCode,
                mobileNumberMandatory = from.mobileNumberMandatory,
                accountCCMandatory = from.accountCCMandatory
            )
        }
    }

    /**
     * Copies one rate table row field for field, nulls included. displayRateMapper applies it to
     * each element of a display rate's rateTable list.
     */
    val rateTableMapper = object : Mapper<RateTableResponse, RateTableDomainModel> {
        override fun map(from: RateTableResponse): RateTableDomainModel {
            return RateTableDomainModel(
                id = from.id,
                rateDetailId = from.rateDetailId,
                optionalId = from.optionalId,
                fromDate = from.fromDate,
                fromTime = from.fromTime,
                toDate = from.toDate,
                toTime = from.toTime,
                locationId = from.locationId,
                amount = from.amount,
                rateName = from.rateName,
                rateDay = from.rateDay,
                includeInRate = from.includeInRate,
                identifier = from.identifier,
                rateMode = from.rateMode,
                itemType = from.itemType,
                isDailyPass = from.isDailyPass,
                rateTitle = from.rateTitle,
                doNotDisplay = from.doNotDisplay,
                shortDescription = from.shortDescription,
                isOptionPercent = from.isOptionPercent,
                transientRateId = from.transientRateId,
                isFlatRate = from.isFlatRate
            )
        }
    }

    /**
     * Builds a display rate from its flat fields plus four nested parts, each mapped through a
     * sibling mapper. The nested parts differ in null handling, so callers must check the model's
     * fields individually.
     */
    val displayRateMapper = object : Mapper<DisplayRateResponse, DisplayRateDomainModel> {
        override fun map(from: DisplayRateResponse): DisplayRateDomainModel {
            // locationData, rateTable and rateUpSellOptions stay null when the response omits
            // them, but rateIcons always becomes a list. Example: a response with rateIcons null
            // and rateUpSellOptions null gives rateIcons = empty list and rateUpSellOptions =
            // null. All other fields, including the amounts and ISO date strings, are copied
            // unchanged.
            return DisplayRateDomainModel(
                locationData = from.locationData?.let { locationDataMapper.map(it) },
                rateTable = from.rateTable?.map { rateTableMapper.map(it) },
                eDataLocationId = from.eDataLocationId,
                amount = from.amount,
                grossAmount = from.grossAmount,
                taxFreeAmount = from.taxFreeAmount,
                locationId = from.locationId,
                locationName = from.locationName,
                rateId = from.rateId,
                rateName = from.rateName,
                optionCount = from.optionCount,
                rateDescription = from.rateDescription,
                travelTime = from.travelTime,
                isAdmin = from.isAdmin,
                isSingleDayRate = from.isSingleDayRate,
                isDaily = from.isDaily,
                shortDescription = from.shortDescription,
                isDailyPass = from.isDailyPass,
                isMultiUsePass = from.isMultiUsePass,
                isCorporateRate = from.isCorporateRate,
                defaultWidgetType = from.defaultWidgetType,
                currencySymbol = from.currencySymbol,
                displayRateType = from.displayRateType,
                transientRateId = from.transientRateId,
                promptAutoRenew = from.promptAutoRenew,
                isMonthlyPass = from.isMonthlyPass,
                isMultipleVehicle = from.isMultipleVehicle,
                hideDateTime = from.hideDateTime,
                eventId = from.eventId,
                eventName = from.eventName,
                eventDate = from.eventDate,
                fromDateISO = from.fromDateISO,
                toDateISO = from.toDateISO,
                actualFromDateISO = from.actualFromDateISO,
                actualToDateISO = from.actualToDateISO,
                numberOfVehicles = from.numberOfVehicles,
                isOnWaitingList = from.isOnWaitingList,
                productType = from.productType,
                defaultCustomerFlow = from.defaultCustomerFlow,
                rateUpSellOptions = from.rateUpSellOptions?.map {
                    // Each upsell option passes through upSellProductMapper, so every element in
                    // the mapped list gets that mapper's empty and zero defaults, even though the
                    // list itself may be null.
                    upSellProductMapper.map(it)
                },
                rateIcons = from.rateIcons.orEmpty().map { rateIconMapper.map(it) },
                headlineRateAmount = from.headlineRateAmount,
                currency = from.currency
            )
        }
    }

    /**
     * Copies a payment ticket result one to one, nulls included. The receipt, control, timing and
     * amount fields are not converted or recalculated.
     */
    val makePaymentTicketMapper = object : Mapper<MakePaymentTicketResponse, MakePaymentTicketDomainModel> {
        override fun map(from: MakePaymentTicketResponse): MakePaymentTicketDomainModel {
            // RPSNumber, isHTML3DS and HTML3DSData are read through the response's getter methods,
            // getRPSNumber(), getIsHTML3DS() and getHTML3DSData(), rather than property syntax.
            // Their results are passed on as returned.
            return MakePaymentTicketDomainModel(
                receiptURL = from.receiptURL,
                formOfPaymentId = from.formOfPaymentId,
                receiptDate = from.receiptDate,
                controlNumber = from.controlNumber,
                RPSNumber = from.getRPSNumber(),
                serie = from.serie,
                ticket = from.ticket,
                paymentDate = from.paymentDate,
                entranceDate = from.entranceDate,
                freeExitUntil = from.freeExitUntil,
                totalTime = from.totalTime,
                totalPayment = from.totalPayment,
                billingTotal = from.billingTotal,
                fare = from.fare,
                isHTML3DS = from.getIsHTML3DS(),
                HTML3DSData = from.getHTML3DSData(),
                grsOrderId = from.grsOrderId,
                currencySymbol = from.currencySymbol,
                currencyCode = from.currencyCode,
                timeZoneIdentifier = from.timeZoneIdentifier
            )
        }
    }

    /**
     * Copies ticket lookup data one to one. amountDue, originalAmount, discountAmount and
     * previousAmountPaid each come straight from the response and are not derived from each other.
     * For example, the mapper does not compute amountDue as originalAmount minus discountAmount.
     */
    val ticketInfoMapper = object : Mapper<TicketInfoResponse, TicketInfoDomainModel> {
        override fun map(from: TicketInfoResponse): TicketInfoDomainModel {
            return TicketInfoDomainModel(
                ticketNumber = from.ticketNumber,
                parkingStartDate = from.parkingStartDate,
                dateTimeEnter = from.dateTimeEnter,
                parkingEndTime = from.parkingEndTime,
                timeZoneIdentifier = from.timeZoneIdentifier,
                amountDue = from.amountDue,
                previousAmountPaid = from.previousAmountPaid,
                neposLocationId = from.neposLocationId,
                idCard = from.idCard,
                currencySymbol = from.currencySymbol,
                currencyCode = from.currencyCode,
                isDiscountCouponAvailable = from.isDiscountCouponAvailable,
                originalAmount = from.originalAmount,
                discountAmount = from.discountAmount,
                validationName = from.validationName,
                gracePeriodMinutes = from.gracePeriodMinutes,
                parkingRate = from.parkingRate,
                serviceFees = from.serviceFees
            )
        }
    }

    /**
     * Maps a location's bound details, replacing every nullable string with an empty string and a
     * missing minuteStep with 0. latitude, longitude, hasMonthly, id, inActive, isLatePay,
     * latePayDays and popularRatesExist are passed through as they are.
     */
    private val locationDataBindMapper = object : Mapper<LocationDataBindResponse, LocationDataBindDomainModel> {
        override fun map(from: LocationDataBindResponse): LocationDataBindDomainModel {
            // run makes the response the receiver, so each bare name below reads its property.
            // Example: with name null, city "Leeds" and minuteStep null, the model gets name "",
            // city "Leeds" and minuteStep 0.
            return from.run {
                LocationDataBindDomainModel(
                    lotFromEmail = lotFromEmail.orEmpty(),
                    lotBCC = lotBCC.orEmpty(),
                    lotEmailSubject = lotEmailSubject.orEmpty(),
                    lotReservationText = lotReservationText.orEmpty(),
                    name = name.orEmpty(),
                    description = description.orEmpty(),
                    address1 = address1.orEmpty(),
                    address2 = address2.orEmpty(),
                    city = city.orEmpty(),
                    state = state.orEmpty(),
                    zip = zip.orEmpty(),
                    phone = phone.orEmpty(),
                    fax = fax.orEmpty(),
                    operationMode = operationMode.orEmpty(),
                    url = url.orEmpty(),
                    latitude = latitude,
                    longitude = longitude,
                    hasMonthly = hasMonthly,
                    region = region.orEmpty(),
                    id = id,
                    locNo = locNo.orEmpty(),
                    defaultWidgetType = defaultWidgetType.orEmpty(),
                    inActive = inActive,
                    minuteStep = minuteStep ?: 0,
                    timeZone = timeZone.orEmpty(),
                    timeZoneAbbr = timeZoneAbbr.orEmpty(),
                    timeZoneUTC = timeZoneUTC.orEmpty(),
                    timeZoneIdentifier = timeZoneIdentifier.orEmpty(),
                    defaultCustomerFlow = defaultCustomerFlow.orEmpty(),
                    isLatePay = isLatePay,
                    latePayDays = latePayDays,
                    merchantId = merchantId.orEmpty(),
                    ticketFormat = ticketFormat.orEmpty(),
                    popularRatesExist = popularRatesExist
                )
            }
        }
    }
}
