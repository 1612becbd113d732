/*
 * Holds one wait-list product: its code, pending or requested state, location and creation date.
 */
package com.evdatec.domain.model.subscription

data class WaitListProduct(
  val id: String,
  val productCd: String,
  val state: State,
  val waitListProductLocation: WaitListProductLocation,
  val dateCreated: String,
) {
  enum class State {
    PENDING,
    REQUESTED,
  }
}
