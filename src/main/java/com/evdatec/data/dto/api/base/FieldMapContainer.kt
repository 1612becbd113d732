/*
 * Wraps a generic field map with an optional code and inactive flag.
 */
package com.evdatec.data.dto.api.base

data class FieldMapContainer<T>(
  val fieldMap: T,
  val code: String? = null,
  val inactive: Boolean? = null
)
