/*
 * Converts a stored vehicle record into the domain vehicle model, turning null licence plate, make
 * or model readings into empty strings.
 */
package app.reservation.mapping

import app.realm.model.Vehicle
import app.util.Mapper
import com.evdatec.domain.model.reservation.VehicleDomainModel

class VehicleMapper : Mapper<Any, Any> {

    fun toVehicle(from: Vehicle): VehicleDomainModel =
        VehicleDomainModel(
            from.vehicleId,
            from.vehicleIdV3,
            from.readLicensePlate().orEmpty(),
            from.readMake().orEmpty(),
            from.readModel().orEmpty()
        )

    /**
     * Throws ClassCastException for any argument that is not a Vehicle.
     */
    override fun map(from: Any): Any =
        toVehicle(from as Vehicle)
}
