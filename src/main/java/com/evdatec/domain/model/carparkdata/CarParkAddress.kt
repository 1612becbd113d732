/*
 * Immutable address value with a list of lines plus separate city, state, zip code and country
 * fields.
 */
package com.evdatec.domain.model.carparkdata

data class CarParkAddress(
    val lines: List<String>,
    val city: String,
    val state: String,
    val zipCode: String,
    val country: String
)
