package app.network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evdatec.data.dto.api.apierror.ApiException

/**
 * This listener is used to inform the caller about the result of the API call.
 */
interface ErrorListener {

    /**
     * Receives the response of the API call. Listeners take it in whichever of the forms below
     * they override; each passes it on to the next.
     */
    fun onResponse(response: JsonObject) = onResponse(response as JsonElement)

    fun onResponse(response: JsonElement) = onSuccess(response)

    fun onSuccess(response: JsonElement) {}

    /**
     * Indicates that the API call was finished with an error.
     */
    fun onApiError(apiException: ApiException)

    /**
     * Indicates that any other failure occurred.
     */
    fun onFailure()

    /**
     * Indicates that there is no network connection.
     */
    fun onNetworkError()

    /**
     * Use it if you don't want to handle some responses.
     */
    class NoOpErrorListener : ErrorListener {

        // All four callbacks do nothing, so any result passed to this listener is dropped.
        override fun onResponse(response: JsonObject) {}

        override fun onApiError(apiException: ApiException) {}

        override fun onFailure() {}

        override fun onNetworkError() {}
    }
}
