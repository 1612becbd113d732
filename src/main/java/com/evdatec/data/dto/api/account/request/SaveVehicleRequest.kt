/*
 * Vehicle-save body pairing a token with a list of vehicles, keyed by the capitalised property
 * names.
 */
package com.evdatec.data.dto.api.account.request

import com.evdatec.data.dto.api.subscriptions.request.VehicleDetailRequest

data class SaveVehicleRequest
constructor(
    val LAZVehicleDetail: MutableList<VehicleDetailRequest>,
    val Token: String
) {
    // Wraps the one vehicle in a new single-item mutable list.
    constructor(
        request: VehicleDetailRequest,
        token: String
    ) : this(mutableListOf(request), token)
}
