/*
 * Copies a stored WaitingListEntry into a new SerializableWaitingList, field by field, so it can
 * be passed on as a serializable domain object.
 */
package com.evdatec.model.mapper

import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import app.realm.model.WaitingListEntry

object WaitingListDataMapper {
    fun mapToSerializableWaitingList(waitingListEntry: WaitingListEntry): SerializableWaitingList {
        // Most values keep their names, but some are renamed on the way. expiryDateIso becomes
        // expiryDateISO, startDate and endDate gain an ISO suffix, and timeZone becomes
        // timeZoneId.
        return SerializableWaitingList().apply {
            waitingListKey = waitingListEntry.waitingListKey
            waitingListNumber = waitingListEntry.waitingListNumber
            locationId = waitingListEntry.locationId
            location = waitingListEntry.location
            status = waitingListEntry.status
            rateId = waitingListEntry.rateId
            rateName = waitingListEntry.rateName
            expiryDateISO = waitingListEntry.expiryDateIso
            reservationWindow = waitingListEntry.reservationWindow
            startDateISO = waitingListEntry.startDate
            endDateISO = waitingListEntry.endDate
            createdDateISO = waitingListEntry.createdDateIso
            timeZoneId = waitingListEntry.timeZone
        }
    }
}
