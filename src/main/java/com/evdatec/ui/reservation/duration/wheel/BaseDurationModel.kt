package com.evdatec.ui.reservation.duration.wheel

import app.mvp.LifecycleHandler
import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse
import com.evdatec.domain.model.parking.ParkingSelectionMode
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import org.threeten.bp.ZonedDateTime

/**
 * The park-now wheel's model: the time increments, the rates for a duration or a park-until time,
 * and the choice stored on the reservation. Results go to the presenter as a [DurationWheelView].
 */
abstract class BaseDurationModel : LifecycleHandler() {

    abstract fun loadTimeIncrements()

    abstract fun setTimeIncrement(timeIncrement: TimeIncrementResponse?)

    abstract fun setParkUntilTime(toTime: ZonedDateTime)

    abstract fun fetchRatesForDuration()

    abstract fun fetchRatesForParkUntil()

    abstract fun setCheapestProduct(cheapestProduct: DisplayRateDomainModel)

    abstract fun trackSelectedDuration()

    abstract fun markParkNow()

    abstract fun confirmSelection(parkingSelectionMode: ParkingSelectionMode)

    abstract fun applySelectedMode(selectedMode: ParkingSelectionMode)
}
