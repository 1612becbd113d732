package com.evdatec.data.services.old.base

/**
 * Empty carries nothing. Success may still hold null. GenericError's code may be null.
 */
sealed class ServiceResult {
  object Empty : ServiceResult()
  data class Success(val value: Any?) : ServiceResult()
  data class GenericError(
    val code: Int?,
    val error: Any?
  ) : ServiceResult()
}
