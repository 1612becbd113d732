/*
 * Immutable access directions held as text per travel mode, plus a shuttle flag; as a plain class
 * it gets no generated equals or copy.
 */
package com.evdatec.domain.model.carparkdata

class CarParkAccess(
    val onFoot: String,
    val byCar: String,
    val byBus: String,
    val byPublicTransport: String,
    val shuttle: Boolean
)
