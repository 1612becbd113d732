/*
 * Drives the parking-ticket payment screen: it loads ticket details, applies promo codes, picks a
 * car park and payment method, and pays the ticket by card. Ticket state lives in ticketManager
 * (ticket id, car park, chosen card, promo code, ticket info, payment info), while the reservation
 * from reservationManager holds the selected payment method. Server calls go through
 * reservationsAPI with ErrorListener callbacks that update that state and then the view. A ticket
 * id and a car park with a grsId must be set before ticket info loads, and payTicket needs the
 * ticket number that a successful load stores.
 */
package com.evdatec.ui.ticket

import app.account2.AccountManager
import app.analytics.Analytics
import data.reservation.api.ReservationService
import callback.PaymentCallback
import com.google.gson.JsonElement
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.GetTicketInfoRequest
import com.evdatec.data.dto.api.reservation.request.LocationDataBindRequest
import com.evdatec.data.dto.api.reservation.request.MakeCreditCardPaymentTicketRequest
import com.evdatec.data.dto.api.reservation.request.MakeCreditCardPaymentTicketRequestItem
import com.evdatec.data.dto.api.reservation.request.RedeemPromoCodeForTicketRequest
import com.evdatec.data.dto.api.reservation.response.LocationDataBindResponse
import com.evdatec.data.dto.api.reservation.response.MakePaymentTicketResponse
import com.evdatec.data.dto.api.reservation.response.TicketInfoResponse
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.GPay
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.LatitudeLongitude
import com.evdatec.domain.model.location.Country
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import com.evdatec.manager.TicketManager
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.parcel.payment.TicketPassParcel
import com.evdatec.model.reservation.Reservation
import com.evdatec.ui.map.manager.CarParkManager
import errors.ApiErrorMapper
import app.payment2.GooglePayHelper
import com.google.android.gms.wallet.PaymentData
import java.util.Collections
import app.network.ErrorListener
import app.reservation.mapping.ReservationDataMapper2
import com.google.gson.reflect.TypeToken
import ticket.format.TicketTimeParser
import payment.PaymentServiceProvider

class TicketPresenter2(
    private val reservationsAPI: ReservationService,
    private val accountManager: AccountManager,
    private val ticketManager: TicketManager,
    private val parkingPlaceSearchManager: CarParkManager,
    private val reservationManager: ReservationManager,
    private val analyticsProvider: Analytics,
    private val gPayService: GooglePayHelper,
    private val psp: PaymentServiceProvider,
    private val appConfigManager: ManagerProvider
) : AccountLoginLogger() {

    /**
     * Shared by fetchTicketInfo and redeemPromoCode, so both the plain and the promo path of
     * loadTicketInfo store ticket info the same way.
     */
    private val responseCallback = object : ErrorListener {

        override fun onApiError(apiException: ApiException) {
            val errorMessage = ApiErrorMapper.getErrorMessage(apiException)
            view.showError(errorMessage)
        }

        override fun onResponse(response: JsonElement) {
            val ticketInfoResponse = ResponseJsonMapper.responseToObject(response, TicketInfoResponse::class.java)
            val domainTicketInfoResponse = ReservationDataMapper2.ticketInfoMapper.map(ticketInfoResponse)
            // Stored before it is shown, because payTicket and requestGPayPayment read the ticket
            // number and amount from this stored info.
            ticketManager.getTicketReservation().ticketInfo = domainTicketInfoResponse
            view.showTicketInfo(domainTicketInfoResponse)
        }

        override fun onFailure() {
            view.showTicketInfoError()
        }

        override fun onNetworkError() {
            view.showTicketInfoError()
        }
    }

    override fun setTicketNumber(ticketNumber: String) = ticketManager.setTicketId(ticketNumber)

    override fun checkGPayAvailability() {
        // Outside Canada, availability is set to false without asking the Google Pay helper; in
        // Canada it is set later, when the asynchronous readiness check answers.
        if (!isCanadaCountry()) return accountManager.setGPayAvailable(false)

        gPayService.isReadyToPay(object : GooglePayHelper.ReadyToPayListener {
            override fun onResult(readyToPay: Boolean) {
                accountManager.setGPayAvailable(readyToPay)
            }
        })
    }

    override fun getCreditCards(): List<CreditCard> = accountManager.getCardList()

    /**
     * Falls back in order: the reservation's chosen method, then the account default, then the
     * first saved card, else null.
     */
    override fun getSelectedPaymentMethod(): PaymentMethod? = with(accountManager) {
        getReservation().parkingPaymentMethod
            ?: getDefaultPaymentMethod()
            ?: (if (getCreditCards().isEmpty()) null else getCreditCards().first())
    }

    override fun getReservation(): Reservation = reservationManager.getReservation()

    override fun getTicketPassParcel(): TicketPassParcel? {
        // Gives null when there is no payment info yet or when the parsed free exit time is null,
        // so a parcel exists only after a successful payment.
        val exitTimeDateTime = ticketManager.getTicketReservation().paymentInfo?.let {
            with(TicketTimeParser) { it.freeExitTime() }
        } ?: return null

        return TicketPassParcel(exitTimeDateTime)
    }

    /**
     * Clears the reservation's parking payment method too, so the next ticket starts without a
     * carried-over choice.
     */
    override fun resetTicket() {
        ticketManager.clearTicket()
        clearParkingPaymentMethod()
    }

    private fun clearParkingPaymentMethod() {
        getReservation().parkingPaymentMethod = null
    }

    override fun onPaymentScreenOpened() {
        // Three cases: Canada users with a payment account see their default method, other
        // logged-in users see a card, and everyone else sees the guest options.
        val isUserAbleToDisplayPaymentMethod = isCanadaCountry() && hasPaymentAccount()

        when {
            isUserAbleToDisplayPaymentMethod -> firstPaymentAccount()
            accountManager.isLoggedIn() -> isUserLoggedIn()
            else -> showGuestPaymentOptions()
        }
    }

    private fun firstPaymentAccount() {
        refreshPaymentAccount()
        // The default is shown only while the reservation has no method chosen or has Google Pay
        // chosen, so an explicit card choice is not replaced.
        accountManager.getDefaultPaymentMethod()
            ?.takeIf { isGPayOrNoPaymentMethod() }
            ?.let { paymentMethod ->
                view.showPaymentMethod(paymentMethod)
            }
    }

    private fun refreshPaymentAccount() {
        with(accountManager) {
            // Within with, getCreditCards resolves to the account manager's own list, so a
            // logged-in user's card list is set again from itself and a logged-out user's list is
            // emptied.
            if (isLoggedIn()) setCreditCards(getCreditCards()) else clearCreditCards()
        }
    }

    private fun isGPayOrNoPaymentMethod(): Boolean {
        val paymentMethod = getReservation().parkingPaymentMethod
        return paymentMethod == null || paymentMethod is GPay
    }

    private fun isUserLoggedIn() {
        // With no card on the ticket yet, the first saved card is chosen and also recorded as the
        // reservation's payment method; with no saved cards the method returns early, so the
        // non-null assertion below is reached only after a card has been set.
        if (ticketManager.getCreditCard() == null) {
            if (accountManager.getCreditCards().isEmpty()) return showGuestPaymentOptions()
            val creditCard = firstCreditCard()
            ticketManager.setCreditCard(creditCard)
            selectPaymentMethod(creditCard)
        }

        view.showCreditCard(ticketManager.getCreditCard()!!)
    }

    private fun showGuestPaymentOptions() {
        view.showPaymentOptions()
    }

    override fun showSelectedPark() {
        ticketManager.getCarPark()?.let {
            view.showSelectedPark(it)
        } ?: view.showNoParkingPlace()
    }

    override fun refreshParkingPark() {
        ticketManager.getCarPark()?.let {
            view.showSelectedPark(it)
        }
    }

    override fun searchNearbyParking(latitudeLongitude: LatitudeLongitude) {
        with(parkingPlaceSearchManager) {
            // Searches around the given point with a fixed radius and an empty filter list, using
            // the account's country code.
            fetchCarParks(
                null, latitudeLongitude, RADIUS_AROUND_STADIUM, accountManager.getCountryCode(),
                Collections.emptyList(),
                object : CarParkManager.CarParkListCallback {
                    override fun onFailure() {
                        view.showNoParkingFound()
                    }

                    override fun onSuccess(carParks: MutableList<CarPark>) {
                        // Takes the first result that has a grsId, since ticket calls need that
                        // id; a list with no such car park is treated like no result.
                        carParks.firstOrNull { !it.grsId.isNullOrEmpty() }?.let { closestCarPark ->
                            ticketManager.assignCarPark(closestCarPark)
                            view.showSelectedPark(closestCarPark)
                        } ?: view.showNoParkingFound()
                    }
                }
            )
        }
    }

    override fun selectParkingPlace(carPark: CarPark) {
        // In Canada the car park must first be bound on the server, which can take a while, so
        // progress is shown until bindSelectedCarPark's callback ends it.
        if (isCanadaCountry()) {
            view.showProgress()
            bindSelectedCarPark(carPark)
        } else {
            view.showParkingLocation(carPark)
        }
    }

    override fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        getReservation().parkingPaymentMethod = paymentMethod
    }

    override fun selectCreditCard(card: CreditCard) {
        ticketManager.setCreditCard(card)
    }

    override fun applyPromoCode(promoCode: String) {
        val ticketNumber = ticketManager.getTicketId()
        val parkId = ticketManager.getCarPark()?.grsId
        // Without both a ticket id and a car park id nothing is sent and the view gets no
        // feedback.
        val emptyData = listOf(ticketNumber, parkId).any { param -> param == null }

        if (!emptyData) {
            val params = listOf(ticketNumber!!, parkId!!)
            reservationsAPI.redeemPromoCodeForTicket(
                RedeemPromoCodeForTicketRequest(params[0], params[1], promoCode),
                object : ErrorListener {

                    override fun onApiError(apiException: ApiException) {
                        val errorMessage = ApiErrorMapper.getErrorMessage(apiException)
                        // A blank mapped message falls back to the generic invalid-promo view;
                        // either way the failure is tracked with the user's guest status.
                        if (errorMessage.isBlank()) {
                            view.showInvalidPromo()
                        } else {
                            view.showPromoError(errorMessage)
                        }

                        analyticsProvider.trackEvent(EVENT_PURCHASE_PROMO_FAILED, isGuestUser())
                    }

                    override fun onResponse(response: JsonElement) {
                        val ticketInfoResponse =
                            ResponseJsonMapper.responseToObject(response, TicketInfoResponse::class.java)
                        // Only a response that grants a discount is stored and the code
                        // remembered; the remembered code makes later loadTicketInfo calls go
                        // through redemption again.
                        if (ticketInfoResponse.isDiscountAvailable()) {
                            val domainTicketInfoResponse = ReservationDataMapper2.ticketInfoMapper
                                .map(ticketInfoResponse)
                            ticketManager.getTicketReservation().ticketInfo = domainTicketInfoResponse
                            ticketManager.setPromoCode(promoCode)
                            view.showPromoApplied(promoCode)
                            view.showTicketInfo(ReservationDataMapper2.ticketInfoMapper.map(ticketInfoResponse))
                        } else {
                            view.showErrorMessage(R.string.dialog_promo_invalid_title)
                        }
                    }

                    override fun onFailure() {
                        view.showInvalidPromo()
                    }

                    override fun onNetworkError() {
                        val error = ApiErrorMapper.getTranslation("no_network_connection")
                        view.showPromoError(error)
                    }
                }
            )
        }
    }

    override fun loadTicketInfo() {
        val ticketNumber = ticketManager.getTicketId()
        val parkId = ticketManager.getCarPark()?.grsId
        val promoCode = ticketManager.getPromoCode()
        // Example: ticket id set but no car park chosen gives emptyData true, so no request is
        // made.
        val emptyData = listOf(ticketNumber, parkId).any { it == null }

        if (!emptyData) {
            val params = listOf(ticketNumber, parkId)
                .requireNoNulls()
            // A stored promo code means redemption is used for loading too, so the returned ticket
            // info keeps the discount.
            if (promoCode.isNullOrBlank()) {
                fetchTicketInfo(params[0], params[1])
            } else {
                redeemPromoCode(params[0], params[1], promoCode)
            }
        }
    }

    override fun submitPaymentData(paymentData: PaymentData) {
        psp.submitPayment(paymentData, object : PaymentCallback {})
    }

    override fun requestGPayPayment() {
        val ticketInfo = ticketManager.getTicketReservation().ticketInfo
        gPayService.requestPayment(
            ticketInfo?.amountDue.toString(), getReservation().gPayMerchantId
        )
    }

    override fun hasTicketNumber(): Boolean = ticketManager.isTicketValid()

    override fun payTicket() {
        val card = ticketManager.getCreditCard()
        // Reads the number from loaded ticket info, not the ticket id, so this fails until
        // loadTicketInfo has succeeded.
        val ticketNumber = ticketManager.getTicketReservation().ticketInfo?.ticketNumber
        val parkId = ticketManager.getCarPark()?.grsId
        val promoCode = ticketManager.getPromoCode()

        card?.let {
            // A card needs either a numeric id or a non-empty v3 id; a missing ticket number or
            // car park id also ends in the payment-failed view without a request.
            if ((it.cardId == 0L && it.cardIdV3.isEmpty()) || ticketNumber.isNullOrEmpty() ||
                parkId.isNullOrEmpty()
            ) {
                view.showPaymentFailed()
                return
            }

            // Example: cardId 42 sends "42"; cardId 0 with a non-empty cardIdV3 sends cardIdV3.
            val paymentAccountId = when {
                it.cardId > 0 -> it.cardId.toString()
                else -> it.cardIdV3
            }

            val request = MakeCreditCardPaymentTicketRequest(
                MakeCreditCardPaymentTicketRequestItem(
                    accountManager.getToken(), ticketNumber,
                    paymentAccountId, accountManager.getCountryCode(), promoCode, parkId
                )
            )
            reservationsAPI.makeCreditCardPaymentTicket(request, object : ErrorListener {

                override fun onApiError(apiException: ApiException) {
                    view.showPaymentError(ApiErrorMapper.getErrorMessage(apiException))
                }

                override fun onResponse(response: JsonElement) {
                    val paymentResponse =
                        ResponseJsonMapper.responseToObject(response, MakePaymentTicketResponse::class.java)
                    // Payment info stored here is what getTicketPassParcel later reads to build
                    // the pass.
                    ticketManager.getTicketReservation().paymentInfo =
                        ReservationDataMapper2.makePaymentTicketMapper.map(paymentResponse)
                    view.showPaymentSuccess()
                }

                override fun onFailure() {
                    view.showPaymentFailed()
                }

                override fun onNetworkError() {
                    view.showPaymentFailed()
                }
            })
        } ?: view.showPaymentFailed()
    }

    private fun fetchTicketInfo(number: String, parkId: String) {
        reservationsAPI.getTicketInfo(GetTicketInfoRequest(number, parkId), responseCallback)
    }

    private fun redeemPromoCode(number: String, parkId: String, promoCode: String) {
        reservationsAPI.redeemPromoCodeForTicket(
            RedeemPromoCodeForTicketRequest(number, parkId, promoCode),
            responseCallback
        )
    }

    private fun firstCreditCard(): CreditCard {
        // Callers check the list is not empty first; on an empty list this index would throw.
        return accountManager.getCreditCards().toTypedArray()[0]
    }

    private fun bindSelectedCarPark(park: CarPark) {
        // The session is cleared before binding the new car park; every failure path only hides
        // progress and shows a result, without error text.
        reservationsAPI.clearSession()
        bindLocation(
            park.grsId,
            object : ErrorListener {
                override fun onApiError(apiException: ApiException) {
                    hideProgressAndShowResult()
                }

                override fun onResponse(response: JsonElement) {
                    handleParkingLocation(park, response)
                }

                override fun onFailure() {
                    hideProgressAndShowResult()
                }

                override fun onNetworkError() {
                    hideProgressAndShowResult()
                }
            }
        )
    }

    private fun bindLocation(parkId: String, listener: ErrorListener) {
        // Binds a single location id as a one-element array.
        val request = LocationDataBindRequest(eDataLocationIdList = arrayOf(parkId))
        reservationsAPI.getLocationDataBind(request, listener)
    }

    private fun hideProgressAndShowResult() {
        with(view) {
            hideProgress()
            showResult()
        }
    }

    private fun handleParkingLocation(park: CarPark, response: JsonElement) {
        // The location can be null when nothing matches; the car park is shown anyway and only the
        // merchant id step is skipped.
        val location = findLocationResponse(park.grsId, response)
        applyMerchantId(location)
        view.showParkingLocation(park)
        view.hideProgress()
    }

    // Returns null when no bound location matches the car park id.
    private fun findLocationResponse(
        parkId: String,
        response: JsonElement
    ): LocationDataBindResponse? = try {
        // first throws NoSuchElementException for an empty list or no matching id, and that case
        // becomes null below.
        parseLocationList(response).first { item ->
            item.id == parkId.toLong()
        }
    } catch (e: NoSuchElementException) {
        null
    }

    private fun parseLocationList(response: JsonElement): List<LocationDataBindResponse> {
        // A TypeToken keeps the generic element type, which a plain class literal would lose to
        // erasure, so Gson builds LocationDataBindResponse items.
        val type = object : TypeToken<ArrayList<LocationDataBindResponse>>() {}.type
        return ResponseJsonMapper.responseToObject(response, type)
    }

    private fun applyMerchantId(location: LocationDataBindResponse?) {
        location?.merchantId
            ?.let { reservationManager.setPromoCode(it) }
    }

    /**
     * Each tracking call sends a fixed event name together with whether the user is a guest.
     */
    override fun trackPressedCard() = analyticsProvider.trackEvent(
        EVENT_PRESSED_CARD, accountManager.isGuestUser()
    )

    override fun trackPressedLocation() = analyticsProvider.trackEvent(
        EVENT_PRESSED_LOCATION, accountManager.isGuestUser()
    )

    override fun trackTicketInfoFailed() = analyticsProvider.trackEvent(
        EVENT_TICKET_INFO_FAILED, accountManager.isGuestUser()
    )

    override fun trackPurchaseSuccessful() = analyticsProvider.trackEvent(
        EVENT_PURCHASE_SUCCESSFUL, accountManager.isGuestUser()
    )

    override fun trackPaymentMade() = analyticsProvider.trackEvent(
        EVENT_PAYMENT_MADE, accountManager.isGuestUser()
    )

    override fun isLoggedIn(): Boolean = accountManager.isLoggedIn()
    override fun isCanadaCountry(): Boolean = with(appConfigManager.getSettingsManager()) {
        country === Country.CANADA
    }

    override fun hasPaymentAccount(): Boolean = accountManager.hasPaymentAccount()

    override fun isGuestUser(): Boolean = accountManager.isGuestUser()

    companion object {
        // Search radius handed to fetchCarParks in searchNearbyParking.
        private const val RADIUS_AROUND_STADIUM = 0.05
        private const val EVENT_PRESSED_CARD = "ticket_pressed_card"
        private const val EVENT_PRESSED_LOCATION = "ticket_pressed_location"
        private const val EVENT_TICKET_INFO_FAILED = "ticket_info_failed"
        private const val EVENT_PURCHASE_SUCCESSFUL = "my_purchase_successful"
        private const val EVENT_PAYMENT_MADE = "ticket_made_payment"
        private const val EVENT_PURCHASE_PROMO_FAILED = "my_purchase_promo_failed"
    }
}
