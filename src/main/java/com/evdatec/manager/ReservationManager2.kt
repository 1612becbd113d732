/*
 * Holds one in-progress parking Reservation that screens fill step by step, writing each choice
 * straight into the current Reservation object. getReservation returns that same object, so clear
 * swaps in a new one and earlier holders keep the old one. Account vehicle and card lists prune
 * earlier selections that are no longer present, and a reference string sets the allowed
 * reservation types. isAddressValid only passes once each required field is set, with an extra
 * address check for season tickets. A separate editing flag is set by submitReservation, cleared
 * by resetFilters and read by isReservationActive.
 */
package com.evdatec.manager

import address.AddressChecker
import address.AddressValidatorImpl
import com.evdatec.Indigo
import com.evdatec.data.dto.api.reservation.response.RedeemPromoCodeResponse
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.reservation.Discount
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.model.reservation.ParkingLocation
import com.evdatec.model.reservation.Reservation
import com.evdatec.ui.filter.ParkingFeature
import app.realm.model.Vehicle
import org.threeten.bp.ZonedDateTime

class ReservationManager2 : ReservationManager {
    /**
     * Used only by isAddressAllowed, so it affects season tickets alone.
     */
    private val addressChecker: AddressChecker = AddressValidatorImpl()

    /**
     * Assigned in init and replaced by clear, so it is never read unset.
     */
    private lateinit var reservation: Reservation
    /**
     * Lives outside the Reservation, so clear leaves it as it was.
     */
    private var editing: Boolean = false

    init {
        reservation = Reservation()
    }

    override fun getReservation(): Reservation = reservation

    override fun clear() {
        // Drops every selection, including discount, filters and allowed types, in one step.
        reservation = Reservation()
    }

    override fun setReference(reference: String?) {
        // Replaces the allowed types as a whole; a null reference leaves an empty list.
        reservation.allowedReservationTypes = parseReservationTypes(reference)
    }

    override fun setExtras(accountVehicles: List<Vehicle>) {
        // Keeps only vehicles already chosen that still appear in the account list, in their
        // chosen order.
        reservation.setParkingVehicleList(filterVehicles(accountVehicles, reservation.parkingVehicles))
    }

    override fun setVehicles(cards: List<CreditCard>) {
        // Unsets the payment method when the chosen card's id is no longer among the given cards;
        // null and non-card methods stay.
        if (containsCard(cards, reservation.parkingPaymentMethod)) {
            reservation.parkingPaymentMethod = (null)
        }
    }

    override fun selectCarPark(carPark: CarPark) {
        reservation.carPark = carPark
    }

    override fun setReservationType(type: ReservationType) {
        reservation.parkingType = type
    }

    override fun setCarParks(filters: List<ParkingFeature>) {
        val selectedFilters = reservation.selectedFilters
        // Refills the reservation's own list in place, so holders of the list from getCarParks see
        // the change. The given filters are copied first, so passing that same list back here
        // keeps them.
        val newFilters = filters.toList()
        selectedFilters.clear()
        selectedFilters.addAll(newFilters)
    }

    override fun setCreditCard(creditCard: CreditCard) {
        reservation.parkingPaymentMethod = creditCard
    }

    override fun setDisplayRate(displayRate: DisplayRateDomainModel) {
        reservation.setParkingProduct(displayRate)
    }

    override fun setDateRange(from: ZonedDateTime, to: ZonedDateTime) {
        reservation.setParkingTimes(from, to)
    }

    override fun getCarParks(): List<ParkingFeature> {
        // Returns the reservation's live list, which setCarParks refills in place.
        return reservation.selectedFilters
    }

    override fun setPromoCode(merchantId: String) {
        // The given value is stored as the reservation's gPayMerchantId.
        reservation.gPayMerchantId = merchantId
    }

    override fun applyFilter(filter: ParkingFeature): Boolean {
        // Removes the filter from the selection and returns what removeSelectedFilter reports.
        return reservation.removeSelectedFilter(filter)
    }

    override fun setParkingLocation(location: ParkingLocation) {
        reservation.parkingLocation=(location)
    }

    private fun parseReservationTypes(string: String?): List<ReservationType> {
        val arrayList: MutableList<ReservationType> = ArrayList<ReservationType>()
        if (string != null) {
            // Split on a literal "|", not a regex; for "LPY|RAD|XYZ" the result is [LATE_PAY,
            // BOOK_IN_ADVANCE], with unknown codes skipped, duplicates kept and case mattering.
            val split = string.split("|").toTypedArray()
            val length = split.size
            var i = 0
            while (i < length) {
                when (split[i]) {
                    "LPY" -> {
                        arrayList.add(ReservationType.LATE_PAY)
                    }
                    "EVT" -> {
                        // The events feature flag is read on each parse, so the same reference can
                        // yield EVENT or not depending on current config.
                        if (Indigo.getAppDependencies().getAppConfig().getFeatures().isEventsEnabled()) {
                            arrayList.add(ReservationType.EVENT)
                        }
                    }
                    "PPC" -> {
                        arrayList.add(ReservationType.PREPAID_CARD)
                    }
                    "RAD" -> {
                        arrayList.add(ReservationType.BOOK_IN_ADVANCE)
                    }
                    "MNY" -> {
                        arrayList.add(ReservationType.SEASON_TICKET)
                    }
                    "PNW" -> {
                        arrayList.add(ReservationType.PARK_NOW)
                    }
                    "PYG" -> {
                        arrayList.add(ReservationType.PARK_YOU_GO)
                    }
                }
                i++
            }
        }
        return arrayList
    }

    private fun filterVehicles(vehicles: List<Vehicle>, parkingVehicles: List<Vehicle>?): List<Vehicle> {
        // With no chosen vehicles the result is empty rather than the account list.
        if (parkingVehicles == null) return emptyList()
        val filteredList = ArrayList<Vehicle>()
        for (vehicle in parkingVehicles) {
            // Relies on Vehicle equality to match chosen vehicles against the account's.
            if (vehicles.contains(vehicle)) {
                filteredList.add(vehicle)
            }
        }
        return filteredList
    }

    // True when the selected credit card is no longer among the given cards.
    private fun containsCard(cards: List<CreditCard>, creditCard: PaymentMethod?): Boolean {
        return creditCard is CreditCard && cards.none { it.cardId == creditCard.cardId }
    }

    override fun setReservationList(vehicle: Vehicle) {
        // Replaces any earlier vehicles with just this one.
        val list = ArrayList<Vehicle>()
        list.add(vehicle)
        reservation.setParkingVehicleList(list)
    }

    override fun submitReservation() {
        setEditing(true)
    }

    override fun resetFilters() {
        setEditing(false)
    }

    override fun onPromoRedeemed(promoCode: String, response: RedeemPromoCodeResponse) {
        reservation.discount = Discount(promoCode, response.promoDiscount, response.discountTotal, response.statusCode)
    }

    override fun clearDiscount() {
        reservation.discount = null

    }

    override fun isReservationActive(): Boolean {
        return editing
    }

    override fun setExtended(latePay: Boolean, days: Int) {
        // Changes the CarPark object itself, which is the same instance passed to selectCarPark;
        // does nothing when no car park is chosen.
        val carPark = reservation.carPark
        if (carPark != null) {
            carPark.setIsLatePay(latePay)
            carPark.latePayDays = days
        }
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    override fun isAddressValid(address: Address): Boolean {
        // All seven conditions must hold; a missing rate or payment method fails it no matter the
        // address.
        return if (reservation.parkingLocation != null
            && reservation.parkingType != null
            && reservation.parkingProduct != null
            && reservation.parkingRate != null
            && reservation.parkingTime != null
            && reservation.parkingPaymentMethod != null
            && !reservation.parkingVehicles.isEmpty()
            && isAddressAllowed(address)
        ) true else false
    }

    private fun isAddressAllowed(selectedAddress: Address): Boolean {
        // For any type but season ticket the address is accepted without checking.
        return if (reservation.isTypeSeasonTicket) addressChecker.check(selectedAddress) else true
    }

    companion object {
        /**
         * One shared instance, so every caller reads and writes the same reservation.
         */
        val instance: ReservationManager2 = ReservationManager2()
            get() = field
    }
}
