package app.reservation.mapping

import app.realm.model.ReservationItem
import app.util.Mapper
import com.evdatec.domain.model.reservation.ParkingStatus
import com.evdatec.domain.model.reservation.RateType
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import org.threeten.bp.ZonedDateTime as DateTime

/**
 * Both map() overrides cast their argument, so passing any other type throws ClassCastException.
 */
class ReservationMapper(
    private val vehicleMapper: VehicleMapper
) : Mapper<Any, Any> {

    /**
     * Arguments are positional, so their order must match the constructor. Nullable date, vehicle,
     * plate and zone values become empty strings.
     */
    fun toReservation(from: ReservationItem): UserReservationDomainModel =
        UserReservationDomainModel(
            from.readLocationName(),
            ParkingStatus.fromString(from.readConfirmationNumber()),
            RateType.fromString(from.readCountry()),
            from.readStartDate().orEmpty(),
            DateTime.parse(from.readReservationId()),
            DateTime.parse(from.readStatus()),
            from.isAllowEditVehicle2(),
            from.isPromptAutoRenew(),
            from.isCanCancel(),
            from.isAutoRenew(),
            from.readMultipleVehicle(),
            from.isAllowEditVehicle(),
            from.filteredVehicleList.map { vehicleMapper.toVehicle(it) },
            from.readLocationId(),
            from.readRateName(),
            from.readVehicleId().orEmpty(),
            from.readLicensePlate().orEmpty(),
            from.readTimeZoneId().orEmpty()
        )

    override fun map(from: Any): Any = toReservation(from as ReservationItem)
}
