/*
 * Builds one flat event from three nested responses: a parking event supplies the location and
 * currency, one of its location events supplies the event name, id and dates, and one of that
 * event's rates supplies the rate and amount.
 */
package com.evdatec.model.mapper

import com.evdatec.data.dto.api.reservation.response.ParkingEventsResponse
import com.evdatec.data.dto.api.reservation.response.ParkingLocationEventResponse
import com.evdatec.data.dto.api.reservation.response.RateViewModelResponse
import com.evdatec.domain.model.event.Event

object EventDataMapper {
    fun fromResponseToEvent(parkingEvent: ParkingEventsResponse, locationEvent:  ParkingLocationEventResponse, rate: RateViewModelResponse) = Event(

            id =  "${locationEvent.eventId} + ${rate.rateId}",
            locationId = parkingEvent.locationId,
            locationName = parkingEvent.locationName,
            eventName = locationEvent.eventName,
            eventId = locationEvent.eventId,
            rateName = rate.rateName,
            rateId = rate.rateId,
            amount = rate.eventRate,
            currencyCode = parkingEvent.currencyCode,
            fromDate = locationEvent.fromDate,
            toDate = locationEvent.toDate

    )
}
