/*
 * Implements ErrorListener with empty bodies, so whoever passes it ignores the response and every
 * kind of failure.
 */
package com.evdatec.ui.login

import app.network.ErrorListener
import com.google.gson.JsonObject
import com.evdatec.data.dto.api.apierror.ApiException

class EmptyResponseCallback internal constructor() : ErrorListener {
    override fun onResponse(response: JsonObject) {}
    override fun onFailure() {}
    override fun onApiError(apiException: ApiException) {}
    override fun onNetworkError() {}
}
