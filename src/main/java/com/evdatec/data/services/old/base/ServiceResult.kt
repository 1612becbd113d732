/*
 * Result of a service call: nothing, a typed value, or an error with an optional code and
 * ApiError. Because T is out, Empty and GenericError fit any ServiceResult<T>.
 */
package com.evdatec.data.services.old.base

import com.evdatec.data.dto.api.apierror.ApiError

sealed class ServiceResult<out T> {
  object Empty : ServiceResult<Nothing>()
  data class Success<out T>(val value: T) : ServiceResult<T>()
  data class GenericError(
    val code: Int?,
    val error: ApiError?
  ) : ServiceResult<Nothing>()
}
