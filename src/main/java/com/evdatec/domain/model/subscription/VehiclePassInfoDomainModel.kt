/*
 * Serializable vehicle details for a pass; only the ID and license plate are required.
 */
package com.evdatec.domain.model.subscription

import java.io.Serializable

data class VehiclePassInfoDomainModel(
    val vehicleId: String,
    val licensePlate: String,
    val color: String?,
    val model: String?,
    val make: String?,
    val state: String?
) : Serializable
