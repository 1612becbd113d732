/*
 * Converts a stored reservation record into the domain reservation model and hands each attached
 * vehicle to VehicleMapper. Nullable text fields become empty strings, the two ISO date strings
 * are parsed into zoned date-times, and status and rate type go through their enums' fromString.
 */
package app.reservation.mapping

import app.realm.model.ReservationItem
import app.util.Mapper
import com.evdatec.domain.model.reservation.ParkingStatus
import com.evdatec.domain.model.reservation.RateType
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import org.threeten.bp.ZonedDateTime as DateTime

class ReservationMapper(
    private val vehicleMapper: VehicleMapper
) : Mapper<Any, Any> {

    /**
     * Arguments are positional, so their order must match the UserReservationDomainModel
     * constructor. DateTime.parse throws if either ISO string is malformed.
     */
    fun toReservation(from: ReservationItem): UserReservationDomainModel =
        UserReservationDomainModel(
            from.reservationId,
            ParkingStatus.fromString(from.status),
            RateType.fromString(from.rateType),
            from.parkingPassLink.orEmpty(),
            DateTime.parse(from.startDateISO),
            DateTime.parse(from.endDateISO),
            from.isSeasonTicket,
            from.isAutoRenew,
            from.isAllowExtend,
            from.isCanCancel,
            from.isShowParkingPass,
            from.isAllowEditVehicle,
            from.vehicles.map { vehicleMapper.toVehicle(it) },
            from.rateName,
            from.location,
            from.currencyCode.orEmpty(),
            from.amount.orEmpty(),
            from.licensePlates.orEmpty()
        )

    /**
     * The unchecked cast throws ClassCastException for any argument that is not a ReservationItem.
     */
    override fun map(from: Any): Any = toReservation(from as ReservationItem)
}
