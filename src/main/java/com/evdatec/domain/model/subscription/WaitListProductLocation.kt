/*
 * Describes a location offering a wait-list product, with its name and an integer limit.
 */
package com.evdatec.domain.model.subscription

data class WaitListProductLocation(
  val id: String,
  val locationId: String,
  val productCd: String,
  val locationName: String,
  val limit: Int,
)
