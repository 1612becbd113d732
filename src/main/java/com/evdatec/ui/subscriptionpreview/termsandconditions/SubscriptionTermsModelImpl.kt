/*
 * Fetches the terms for one location and reports the outcome to the presenter. load starts a
 * coroutine on the Default dispatcher, which calls the subscriptions API with a listener. On
 * success the listener parses a JSON array and passes on the content of the first entry whose
 * active flag is not false. API, general and network failures are each mapped to a message for
 * showError. The running job is kept so that onCleared can cancel it.
 */
package com.evdatec.ui.subscriptionpreview.termsandconditions

import api.SubscriptionsApi
import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionTermsResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.data.services.old.base.ServiceMarker
import app.config.AppConfig
import errors.ApiErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SubscriptionTermsModelImpl(
    private val subscriptionsApi: SubscriptionsApi,
    private val locationId: String,
    private val appConfig: AppConfig
) : SubscriptionTermsModel() {

    private var job: Job? = null

    /**
     * The car park's terms in force, the latest first: the first one's text is shown.
     */
    private fun newListener(enabled: Boolean) = object : ServiceMarker, ErrorListener {
        override fun onSuccess(response: JsonElement) {
            // A null active flag counts as active. If the array is empty, no entry passes, or the
            // chosen entry's content is null, nothing is passed on, so the presenter gets neither
            // showTerms nor showError.
            Gson().fromJson(response, Array<SubscriptionTermsResponse>::class.java)
                .firstOrNull { it.active != false }?.content
                ?.let { (presenter as SubscriptionTermsPresenter).showTerms(it) }
        }

        override fun onApiError(apiException: ApiException) {
            (presenter as SubscriptionTermsPresenter).showError(ApiErrorMapper.map(apiException))
        }

        override fun onFailure() {
            (presenter as SubscriptionTermsPresenter).showError(ApiErrorMapper.getMessage("general_error"))
        }

        override fun onNetworkError() {
            (presenter as SubscriptionTermsPresenter).showError(ApiErrorMapper.getMessage("no_network_connection"))
        }
    }

    private fun loadSubscriptionTerms() {
        job = CoroutineScope(Dispatchers.Default).launch {
            if (isActive) {
                subscriptionsApi.getSubscriptionTerms(locationId, newListener(true))
            }
        }
    }

    override fun onCleared() {
        job?.cancel()
        super.onCleared()
    }

    override fun load() {
        loadSubscriptionTerms()
    }

    companion object
}
