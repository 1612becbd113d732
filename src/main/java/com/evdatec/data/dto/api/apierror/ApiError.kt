package com.evdatec.data.dto.api.apierror

/**
 * An error a service reported: its code, whether it is one, and the text to show for it.
 */
interface ApiError {
    val code: String

    fun hasErrorOccurred(): Boolean

    fun getDisplayError(): String
}
