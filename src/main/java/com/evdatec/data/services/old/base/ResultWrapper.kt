package com.evdatec.data.services.old.base

/**
 * What a coroutine service call gives: its value, the error the service reported (of type E), or
 * nothing when it could not be reached.
 */
sealed class ResultWrapper<out T, out E> {
  data class Success<out T, out E>(val value: T) : ResultWrapper<T, E>()
  data class GenericError<out E>(
    val code: Int?,
    val error: E?
  ) : ResultWrapper<Nothing, E>()
  object Empty : ResultWrapper<Nothing, Nothing>()
}
