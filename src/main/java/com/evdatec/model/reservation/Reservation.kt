/*
 * Holds the choices of one parking reservation as it is built up: type, location, product and
 * rate, times, vehicles, add-on services, filters, payment and guest data. Several setters clear
 * dependent fields. A new location drops the product, rate, park-now step and discount. New times
 * drop the product except for waiting-list reservations. Choosing a product drops the discount and
 * may empty the vehicle list. totalPrice adds the discount total, or else the product amount, to
 * the sum of selected add-on services.
 */
package com.evdatec.model.reservation

import app.realm.model.Vehicle
import app.util2.DateUtils
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.reservation.Discount
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.LocationDataBindDomainModel
import com.evdatec.domain.model.reservation.ParkingProduct
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import com.evdatec.ui.filter.ParkingFeature
import org.threeten.bp.ZonedDateTime as DateTime
import java.math.BigDecimal
import java.util.ArrayList

class Reservation() {

    var parkingType: ReservationType? = null
    var parkingLocation: ParkingLocation? = null
        set(value) {
            // The clearing below happens on every assignment, even when the same location is set
            // again. The season-ticket check reads parkingType, not the location just stored.
            field = value
            parkingProduct = null
            parkingRate = null
            parkNowStep = null
            discount = null
            if (isTypeSeasonTicket) {
                parkingTime = null
            }
        }
    var carPark: CarPark? = null
    var parkingRate: DisplayRateDomainModel? = null
    var parkingProduct: ParkingProduct? = null
    var parkNowStep: TimeIncrementResponse? = null
    var parkingTime: ParkingTime? = null
    var waitingList: SerializableWaitingList? = null
    var parkingVehicles: List<Vehicle> = mutableListOf()
    var discount: Discount? = null
    /**
     * This list object is never replaced, only filled and emptied through the add, remove and
     * clear methods. selectedFilters, by contrast, is swapped for a new list by
     * setSelectedFilters.
     */
    val selectedAdditionalServiceList: ArrayList<ParkingFeeItemResponse> = ArrayList()
    var selectedFilters: ArrayList<ParkingFeature> = ArrayList()
    var parkingPaymentMethod: PaymentMethod? = null
    var allowedReservationTypes: List<ReservationType> = mutableListOf()
    var boletoInfo: Boleto? = null
    var autoRenewEnabled = false
    var startedWithProductId: String? = null
    var gPayMerchantId: String = ""
    var guestEmailAddress: String? = null
    var guestLocationData: LocationDataBindDomainModel? = null

    var browserHeight = 0

    var browserWidth = 0

    constructor(parkingType: ReservationType?) : this() {
        this.parkingType = parkingType
    }

    /**
     * This is null when there is neither a discount total nor a product amount; add-on services
     * alone never give a price. Example: product 10.00 with services 2.50 and 1.00 gives 13.50.
     */
    val totalPrice: BigDecimal?
        get() {
            val parkingProductPrice = parkingProductPrice
            return parkingProductPrice?.add(selectedAdditionalServicesPrice)
        }

    private val parkingProductPrice: BigDecimal?
        get() = discount?.discountTotal ?: parkingProduct?.amount ?: parkingProduct?.amount

    private val selectedAdditionalServicesPrice: BigDecimal
        get() {
            var additionalServicesPrice = BigDecimal.valueOf(0)
            for (parkingFeeItemResponse in selectedAdditionalServiceList) {
                // Each item value is turned into a BigDecimal through its string form before
                // summing; an empty list gives zero.
                val itemPrice = BigDecimal(parkingFeeItemResponse.value.toString())
                additionalServicesPrice = additionalServicesPrice.add(itemPrice)
            }
            return additionalServicesPrice
        }

    fun hasProduct(): Boolean {
        return parkingProduct != null
    }

    fun isMultipleVehicleAllowedForProduct(): Boolean {
        return parkingProduct?.isMultipleVehicleAllowed ?: false
    }

    fun nrOfVehiclesForProduct(): Int {
        val parkingProduct = parkingProduct
        // Without a product, one vehicle is assumed.
        return if (parkingProduct == null) 1 else parkingProduct!!.numberOfVehicles
    }

    private fun onParkingProductChanged(newParkingProduct: DisplayRateDomainModel) {
        // The check compares the currently selected vehicles against the new product's limits, so
        // it must run before the product is replaced. For example, a single-vehicle product with
        // two vehicles selected empties the list.
        if (tooManyVehiclesSelected(newParkingProduct.isMultipleVehicle, newParkingProduct.numberOfVehicles)) {
            resetVehicleList()
        }
    }

    private fun resetVehicleList() {
        setParkingVehicleList(mutableListOf<Vehicle>())
    }

    // A vehicle count of 0 sets no upper limit.
    private fun tooManyVehiclesSelected(isMultiVehicle: Boolean, numberOfVehicles: Int): Boolean {
        // Since && binds tighter than ||, either condition alone is enough. For example, with a
        // limit of 3 and 4 vehicles selected it is true; with a limit of 0 and 5 vehicles on a
        // multi-vehicle product it is false.
        return !isMultiVehicle && parkingVehicles.size > 1 ||
            numberOfVehicles != 0 && numberOfVehicles < parkingVehicles.size
    }

    fun addAdditionalService(item: ParkingFeeItemResponse) {
        selectedAdditionalServiceList.add(item)
    }

    fun clearSelectedAdditionalServiceList() {
        selectedAdditionalServiceList.clear()
    }

    fun removeAdditionalService(item: ParkingFeeItemResponse) {
        selectedAdditionalServiceList.remove(item)
    }

    fun clearSelectedFilters() {
        selectedFilters.clear()
    }

    fun removeSelectedFilter(filter: ParkingFeature): Boolean {
        return selectedFilters.remove(filter)
    }

    val isTypeEventTicket: Boolean
        get() = parkingType === ReservationType.EVENT

    val isTypeSeasonTicket: Boolean
        get() = parkingType === ReservationType.SEASON_TICKET

    val isTypeWaitingListTicket: Boolean
        get() = parkingType === ReservationType.SEASON_TICKET_WAITING_LIST

    fun setParkingTimes(startTime: DateTime?, endTime: DateTime?) {
        parkingTime = ParkingTime(startTime, endTime)
        // The times are always replaced. The product survives only for waiting-list reservations,
        // so other types must choose a product again afterwards.
        if (!isTypeWaitingListTicket) {
            parkingProduct = null
        }
    }

    fun setParkingVehicleList(vehicles: List<Vehicle>) {
        this.parkingVehicles = vehicles
    }

    fun setIngenico3DSFieldValues(browserHeight: Int, browserWidth: Int) {
        this.browserHeight = browserHeight
        this.browserWidth = browserWidth
    }

    fun updateStartedWithProductId(startedWithProductId: String?) {
        this.startedWithProductId = startedWithProductId
    }
    
    fun setParkingProduct(chosenProduct: DisplayRateDomainModel) {
        onParkingProductChanged(chosenProduct)
        // With the discount cleared, totalPrice falls back to the new product's amount until a
        // discount is set again.
        discount = null
        val productToSet = ParkingProduct()
        with(chosenProduct) {
            productToSet.locationId = locationId
            productToSet.locationName = locationName
            productToSet.rateId = rateId
            productToSet.amount = amount
            productToSet.currencySymbol = currencySymbol
            // Each ISO date string is parsed only when present; a null string leaves the matching
            // date null.
            productToSet.actualFromDate = actualFromDateISO?.let { DateUtils.parseIsoDate(it) }
            productToSet.actualToDate = actualToDateISO?.let { DateUtils.parseIsoDate(it) }
            productToSet.fromDate = fromDateISO?.let { DateUtils.parseIsoDate(it) }
            productToSet.toDate = toDateISO?.let { DateUtils.parseIsoDate(it) }
            productToSet.rateName = rateName
            productToSet.eventId = eventId
            productToSet.eventName = eventName
            productToSet.isMultipleVehicleAllowed = isMultipleVehicle
            productToSet.numberOfVehicles = numberOfVehicles
            productToSet.currency = currency
            productToSet.rateTable = rateTable
            // The auto-renew prompt is only set when a reservation type is known, since
            // setPromptAutoRenew receives that type.
            this@Reservation.parkingType?.let { productToSet.setPromptAutoRenew(promptAutoRenew, it) }
            productToSet.productType = productType
        }
        parkingProduct = productToSet
        // The original rate model is kept alongside the converted product, and is cleared together
        // with it when the location changes.
        parkingRate = chosenProduct
    }

    fun getSelectedFilterList(): List<ParkingFeature> = selectedFilters

    fun setSelectedFilters(filters: List<ParkingFeature>?) {
        // A copy is stored, so later changes to the caller's list do not affect the reservation;
        // null gives an empty list.
        selectedFilters = ArrayList(filters.orEmpty())
    }

    companion object {
        /**
         * Example: multiple vehicles allowed with a count of 3 gives 3, and with a count of 0
         * gives -1, matching the rule that 0 sets no limit. Without multiple vehicles the result
         * is always 1, whatever the count.
         */
        fun getNrOfVehiclesAllowed(isMultipleVehicleAllowed: Boolean, numberOfVehicles: Int) = if (isMultipleVehicleAllowed) getNumberOfVehiclesAllowedForProduct(numberOfVehicles) else 1
        private fun getNumberOfVehiclesAllowedForProduct(allowedForProduct: Int) = if (allowedForProduct == 0) -1 else allowedForProduct
    }
}
