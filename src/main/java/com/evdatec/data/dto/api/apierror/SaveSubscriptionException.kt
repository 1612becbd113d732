/*
 * Describes a failed subscription save: it always reports that an error occurred and shows its
 * message to the user.
 */
package com.evdatec.data.dto.api.apierror

class SaveSubscriptionException(
  override val code: String,
  val message: String,
  val type: String? = null,
  val id: String? = null
): ApiError {
  override fun hasErrorOccurred(): Boolean {
    return true
  }

  override fun getDisplayError(): String {
    return message
  }
}
