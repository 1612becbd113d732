package com.evdatec.domain.model.waitinglist

import java.io.Serializable

/**
 * A waiting-list entry that can travel in an Intent or a Bundle.
 */
class SerializableWaitingList : Serializable {
    var waitingListKey: String? = null
    var waitingListNumber: String? = null
    var locationId: String? = null
    var location: String? = null
    var status: String? = null
    var rateId: String? = null
    var rateName: String? = null
    var expiryDateISO: String? = null
    var reservationWindow: Int = 0
    var startDateISO: String? = null
    var endDateISO: String? = null
    var createdDateISO: String? = null
    var timeZoneId: String? = null
}
