/*
 * Converts the app's reservation, account, vehicle and payment models into the request objects for
 * the reservation API, and also builds a few display strings. The two public builders start a
 * signed-in item or a guest item with fixed app, device and language fields. They then fill it
 * through overloaded private setters, each of which owns a separate group of fields. Payment data
 * is added later by extension functions that walk an already assembled request's
 * reservationInfoList and write the same card, boleto, wallet token or cart update into every
 * item. Because these extensions are declared inside the object, callers need the object in scope
 * to use them.
 */
package com.evdatec.model.mapper

import android.content.Context
import com.evdatec.R
import com.evdatec.data.dto.api.reservation.request.BoletoPaymentInfoRequest
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest
import com.evdatec.data.dto.api.reservation.request.GuestReservationRequest
import com.evdatec.data.dto.api.reservation.request.GuestReservationRequestItem
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeReservationInfo
import com.evdatec.data.dto.api.reservation.request.ReservationRequestItem
import com.evdatec.data.dto.api.reservation.request.ReservationVehicleRequest
import com.evdatec.data.dto.api.reservation.request.UpdateCartPaymentInfoRequest
import com.evdatec.data.dto.api.reservation.response.ParkAgainResponse
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.model.reservation.Reservation
import app.util2.DateUtils
import app.reservation.mapping.AccountModelMapper
import app.realm.model.Vehicle
import app.util.CustomerFlowType

object ReservationDataMapper {

    /**
     * The four date values are copied from the display rate already in ISO form, so no DateUtils
     * formatting happens here, unlike the item setters below.
     */
    fun generateRedeemPromoCodeReservationInfo(
            displayRate: DisplayRateDomainModel,
            promoCode: String,
            languageCode: String,
            token: String
    ) = RedeemPromoCodeReservationInfo(
            location = displayRate.eDataLocationId,
            rateId = displayRate.rateId,
            dateFrom = displayRate.fromDateISO,
            dateTo = displayRate.toDateISO,
            actualDateFrom = displayRate.actualFromDateISO,
            actualDateTo = displayRate.actualToDateISO,
            promoCode = promoCode,
            iSOLanguageCode = languageCode,
            token = token
    )

    /**
     * The setters write separate fields, so their order does not change the result. setVehicleInfo
     * does require at least one parking vehicle when the product allows only one vehicle;
     * otherwise the whole build throws.
     */
    fun generateReservationRequestItem(reservation: Reservation, userInfo: UserInfo, languageCode: String): ReservationRequestItem {
        // Every item built here is marked as a new booking, with isExtension and isRenewal false
        // and rateType "ALL".
        val reservationRequestItem = ReservationRequestItem(
                rateType = "ALL",
                appId = "app",
                isExtension = false,
                language = languageCode,
                isRenewal = false,
                deviceType = "Android"
        )

        setProductIds(reservationRequestItem, reservation)
        setProductInfo(reservationRequestItem, reservation)
        setVehicleInfo(reservationRequestItem, reservation)
        setCustomerFlowType(reservationRequestItem, reservation)
        setUserInfo(reservationRequestItem, userInfo)
        setBillingAddressInfo(reservationRequestItem, userInfo)
        setDeliveryAddressInfo(reservationRequestItem, userInfo)
        setDiscountInfo(reservationRequestItem, reservation)
        setAdditionalServicesInfo(reservationRequestItem, reservation)

        return reservationRequestItem
    }

    /**
     * The guest path fills only product, vehicle plate, guest email and discount. It sets no
     * product ids, flow type, addresses or additional services, and contact data comes from the
     * reservation instead of a UserInfo.
     */
    fun generateGuestReservationRequestItem(reservation: Reservation, languageCode: String): GuestReservationRequestItem {
        val reservationRequestItem = GuestReservationRequestItem(
                appId = "app",
                deviceType = "Android",
                iSOLanguageCode = languageCode
        )

        setProductInfo(reservationRequestItem, reservation)
        setVehicleInfo(reservationRequestItem, reservation)
        setUserInfo(reservationRequestItem, reservation)
        setDiscountInfo(reservationRequestItem, reservation)

        return reservationRequestItem
    }

    private fun setProductIds(item: ReservationRequestItem, reservation: Reservation) {
        // The guard keeps whatever startedWithProductId the item already holds when the
        // reservation has none.
        if (reservation.startedWithProductId != null) {
            item.startedWithProductId = reservation.startedWithProductId
        }

        // A missing product or rate id becomes an empty string rather than null.
        item.rateId = reservation.parkingProduct?.rateId.orEmpty()
    }

    private fun setProductInfo(item: ReservationRequestItem, reservation: Reservation) {
        item.locationId = reservation.parkingLocation?.locationId.orEmpty()
        // Each date is null when the product or that particular date is missing; otherwise it is
        // formatted by DateUtils.formatWithOffset.
        item.dateFrom = reservation.parkingProduct?.fromDate?.let(DateUtils::formatWithOffset)
        item.dateTo = reservation.parkingProduct?.toDate?.let(DateUtils::formatWithOffset)
        item.actualDateFrom = reservation.parkingProduct?.actualFromDate?.let(DateUtils::formatWithOffset)
        item.actualDateTo = reservation.parkingProduct?.actualToDate?.let(DateUtils::formatWithOffset)
        item.autoRenew = reservation.autoRenewEnabled
    }

    private fun setProductInfo(item: GuestReservationRequestItem, reservation: Reservation) {
        item.locationId = reservation.guestLocationData?.id.toString()
        // Unlike the signed-in path, the guest item takes its rate id here, because there is no
        // separate setProductIds for guests.
        item.rateId = reservation.parkingProduct?.rateId.orEmpty()
        item.dateFrom = reservation.parkingProduct?.fromDate?.let(DateUtils::formatWithOffset)
        item.dateTo = reservation.parkingProduct?.toDate?.let(DateUtils::formatWithOffset)
        item.actualDateFrom = reservation.parkingProduct?.actualFromDate?.let(DateUtils::formatWithOffset)
        item.actualDateTo = reservation.parkingProduct?.actualToDate?.let(DateUtils::formatWithOffset)
    }

    private fun setVehicleInfo(item: ReservationRequestItem, reservation: Reservation) {
        // Comparing with true treats a missing product or a null flag as the single-vehicle case.
        val isMultipleVehicleAllowed = reservation.parkingProduct?.isMultipleVehicleAllowed == true
        if (isMultipleVehicleAllowed) {
            item.vehicleList = getMultipleVehiclesList(reservation.parkingVehicles)
        } else {
            // Only the first vehicle is used, and indexing with 0 throws IndexOutOfBoundsException
            // if the list is empty.
            reservation.parkingVehicles[0].run {
                item.vehicleId = readVehicleId()
                item.licensePlate = readLicensePlate()
                item.licensePlateState = readCountry()
                item.vehicleColor = readVehicleIdV3()
                item.vehicleMake = readMake()
                item.vehicleModel = readModel()
            }
        }
    }

    private fun setVehicleInfo(item: GuestReservationRequestItem, reservation: Reservation) {
        // firstOrNull lets a guest reservation with no vehicle send a null plate instead of
        // throwing.
        item.licensePlate = reservation.parkingVehicles.firstOrNull()?.readLicensePlate()
    }

    private fun setUserInfo(item: ReservationRequestItem, info: UserInfo) {
        // The account email fills both the account-holder email and the parker email.
        item.emailAccountHolder = info.email
        item.parkerFirstName = info.firstName
        item.parkerLastName = info.lastName
        item.parkerEmail = info.email
        item.parkerMobile = info.phone
    }

    private fun setUserInfo(item: GuestReservationRequestItem, reservation: Reservation) {
        // The guest email likewise fills both the account-holder and parker email fields.
        item.emailAccountHolder = reservation.guestEmailAddress
        item.parkerEmail = reservation.guestEmailAddress
    }

    private fun setBillingAddressInfo(item: ReservationRequestItem, info: UserInfo) {
        // The billing address supplies the parker address fields, while the delivery address goes
        // to the delivery fields below.
        item.parkerAddress1 = info.billingAddress.addressLine1
        item.parkerAddress2 = info.billingAddress.addressLine2
        item.parkerCity = info.billingAddress.city
        item.parkerState = info.billingAddress.state
        item.parkerZip = info.billingAddress.postalCode
        item.parkerStreetNr = info.billingAddress.streetNr
        item.parkerDistrict = info.billingAddress.district
    }

    private fun setDeliveryAddressInfo(item: ReservationRequestItem, info: UserInfo) {
        // The delivery name is the user's full name, not a value taken from the delivery address.
        item.deliveryName = info.fullName
        item.deliveryAddress1 = info.deliveryAddress.addressLine1
        item.deliveryAddress2 = info.deliveryAddress.addressLine2
        item.deliveryCity = info.deliveryAddress.city
        item.deliveryState = info.deliveryAddress.state
        item.deliveryZip = info.deliveryAddress.postalCode
        item.deliveryStreetNr = info.deliveryAddress.streetNr
        item.deliveryDistrict = info.deliveryAddress.district
    }

    private fun setCustomerFlowType(item: ReservationRequestItem, reservation: Reservation) {
        // This is null for event reservations and for reservations with no parking type, as mapped
        // by getCustomerFlowType below.
        item.customerFlowType = reservation.getCustomerFlowType()
    }

    /**
     * This builds one request per vehicle, in list order. The not-null assertion on vehicleId
     * throws NullPointerException if any vehicle lacks an id, which fails the whole list.
     */
    private fun getMultipleVehiclesList(vehicles: List<Vehicle>) = vehicles.map {
        it.run {
            ReservationVehicleRequest(
                    vehicleId = readVehicleId()!!,
                    tag = readLicensePlate(),
                    state = readCountry(),
                    color = readVehicleIdV3(),
                    make = readMake(),
                    model = readModel()
            )
        }
    }

    /**
     * This is called only from the CreateReservationRequest extension further down, and it writes
     * every argument exactly as passed, including empty strings.
     */
    private fun setCreditCardInformation(
            item: ReservationRequestItem,
            merchantRef: String?,
            authNumber: String?,
            ccId: String?,
            cardLast4: String?,
            cardExpirationDate: String?,
            cardName: String?,
            txnId: String?,
            cardType: String?,
            cardPinNumber: String?,
            address: String?,
            zipcode: String?
    ) {
        item.ccId = ccId
        item.merchantRef = merchantRef
        item.authNumber = authNumber
        item.cardLast4 = cardLast4
        item.cardExpirationDate = cardExpirationDate
        item.cardName = cardName
        item.txnId = txnId
        item.cardType = cardType
        item.cardPinNumber = cardPinNumber
        item.zipcode = zipcode
        item.address = address
    }

    private fun setAdditionalServicesInfo(item: ReservationRequestItem, reservation: Reservation) {
        // The guard leaves reservationOption unset when no service is chosen. It also protects the
        // formatter, whose final substring would throw on an empty string.
        if (reservation.selectedAdditionalServiceList.isNotEmpty()) {
            item.reservationOption = formSelectedAdditionalServiceItemsString(reservation)
        }
    }

    private fun setDiscountInfo(item: ReservationRequestItem, reservation: Reservation) {
        // Without a discount both promo fields stay untouched. prmamt is the discount amount
        // converted to text with toString.
        reservation.discount?.let {
            item.promoCode = it.promoCode
            item.prmamt = it.promoDiscount.toString()
        }
    }

    private fun setDiscountInfo(item: GuestReservationRequestItem, reservation: Reservation) {
        reservation.discount?.let {
            item.promoCode = it.promoCode
            item.prmamt = it.promoDiscount.toString()
        }
    }

    // Builds "id|value|1|0" entries separated by commas, without the trailing comma
    private fun formSelectedAdditionalServiceItemsString(reservation: Reservation): String {
        var resultString = ""
        for (item in reservation.selectedAdditionalServiceList) {
            // For example, services (5, "A") and (7, "B") build "5|A|1|0,7|B|1|0," before the
            // trailing comma is trimmed.
            resultString = String.format("%s%s|%s|1|0,", resultString, item.id, item.value)
        }
        // This drops the last character, which is the trailing comma. It would throw
        // StringIndexOutOfBoundsException on an empty string, which setAdditionalServicesInfo
        // never passes.
        resultString = resultString.substring(0, resultString.length - 1)
        return resultString
    }

    fun getStringOfVehicles(context: Context, vehicles: List<Vehicle>) =
            getStringOfVehiclesPlates(context, vehicles.map { it.readLicensePlate() })

    /**
     * For example, ["ABC123"] returns "ABC123" itself, while three plates return the plural
     * resource formatted with the count 3.
     */
    fun getStringOfVehiclesPlates(context: Context, vehicles: List<String>) = when {
        vehicles.isEmpty() -> ""
        vehicles.size == 1 -> vehicles[0]
        else -> context.getString(R.string.vehicles_show_n_active_reservations, vehicles.size)
    }

    fun ParkAgainResponse.generateCreditCard(): CreditCard {
        return CreditCard(AccountModelMapper.mapper().map(lastUsedCreditCard))
    }

    fun ParkAgainResponse.generateVehicle(): Vehicle {
        // The arguments are positional, so their order must match the Vehicle constructor's
        // parameter order; swapping two String fields would compile and silently mix the values
        // up.
        return Vehicle(
                lastUsedVehicle.id,
                lastUsedVehicle.idV3,
                lastUsedVehicle.make,
                lastUsedVehicle.model,
                lastUsedVehicle.color,
                lastUsedVehicle.licencePlate,
                lastUsedVehicle.state,
                lastUsedVehicle.country
        )
    }

    /**
     * Because there is no else branch, every ReservationType value plus null must be listed for
     * this expression to compile, so a new type forces a decision here.
     */
    fun Reservation.getCustomerFlowType(): String? = when (this.parkingType) {
        ReservationType.SEASON_TICKET, ReservationType.SEASON_TICKET_WAITING_LIST -> CustomerFlowType.MNY.value
        ReservationType.BOOK_IN_ADVANCE -> CustomerFlowType.RAD.value
        ReservationType.PAY_NOW,
        ReservationType.PARK_NOW,
        ReservationType.PARK_YOU_GO,
        ReservationType.LATE_PAY -> CustomerFlowType.PNW.value
        ReservationType.PREPAID_CARD -> CustomerFlowType.PPC.value
        ReservationType.EVENT, null -> null
    }

    fun CreateReservationRequest.setCartPaymentUpdateInfo(updateCartPaymentInfoRequest: UpdateCartPaymentInfoRequest?) {
        // A null list sets nothing and raises no error. Every item receives the same request
        // reference.
        reservationInfoList?.forEach {
            it.cartPaymentUpdateInfo = updateCartPaymentInfoRequest
        }
    }

    fun GuestReservationRequest.setCartPaymentUpdateInfo(updateCartPaymentInfoRequest: UpdateCartPaymentInfoRequest?) {
        reservationInfoList?.forEach {
            it.cartPaymentUpdateInfo = updateCartPaymentInfoRequest
        }
    }

    fun CreateReservationRequest.setCreditCardInformation(creditCard: CreditCard) {
        // The card token is sent in the cardPinNumber field, the same field that setGPayToken
        // writes, so whichever of the two runs last wins.
        val pinNumber = creditCard.ccToken
        reservationInfoList?.forEach {
            // merchantRef, authNumber and txnId are always sent as empty strings from this path.
            setCreditCardInformation(
                    it,
                    merchantRef = "",
                    authNumber = "",
                    ccId = creditCard.cardId.toString(),
                    cardLast4 = creditCard.cardLast4Long,
                    cardExpirationDate = creditCard.expDate,
                    cardName = creditCard.cardName,
                    txnId = "",
                    cardType = creditCard.cardType,
                    cardPinNumber = pinNumber,
                    address = creditCard.address,
                    zipcode = creditCard.zipcode
            )
        }
    }

    fun GuestReservationRequest.setCreditCardInformation(creditCard: CreditCard) {
        reservationInfoList?.forEach {
            // Guest items carry only the card token and no other card details.
            it.cardToken = creditCard.ccToken
        }
    }

    fun CreateReservationRequest.setBoletoInformation(boleto: Boleto) {
        reservationInfoList?.forEach {
            // Each item gets its own BoletoPaymentInfoRequest, built with positional arguments
            // that must follow that constructor's parameter order.
            it.boletoPaymentInfo = BoletoPaymentInfoRequest(
                    boleto.documentType,
                    boleto.documentNr,
                    boleto.zipCode,
                    boleto.street,
                    boleto.streetNr,
                    boleto.district,
                    boleto.city,
                    boleto.state
            )
        }
    }

    /**
     * This applies the single-item setGPayToken to every entry; a null token clears cardPinNumber
     * on each one.
     */
    fun CreateReservationRequest.setGPayToken(token: String?) {
        reservationInfoList?.forEach {
            it.setGPayToken(token)
        }
    }

    /**
     * This single-item variant takes a non-null request, unlike the list-level versions above,
     * which accept null.
     */
    fun ReservationRequestItem.setCartPaymentUpdateInfo(updateCartPaymentInfoRequest: UpdateCartPaymentInfoRequest) {
        cartPaymentUpdateInfo = updateCartPaymentInfoRequest
    }

    fun ReservationRequestItem.setGPayToken(token: String?) {
        cardPinNumber = token
    }
}
