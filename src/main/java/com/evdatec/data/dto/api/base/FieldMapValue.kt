/*
 * Wraps one generic value with an optional code and inactive flag.
 */
package com.evdatec.data.dto.api.base

data class FieldMapValue<T>(
  val value: T,
  val code: String? = null,
  val inactive: Boolean? = null
)
