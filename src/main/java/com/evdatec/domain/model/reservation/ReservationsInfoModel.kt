package com.evdatec.domain.model.reservation

/**
 * One page of the user's reservations and how many there are in all.
 */
data class ReservationsInfoModel(
    var totalCount: Int,
    var reservations: List<ReservationItemModel>? = null
)
