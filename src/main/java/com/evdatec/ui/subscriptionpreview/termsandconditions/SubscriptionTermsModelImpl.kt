package com.evdatec.ui.subscriptionpreview.termsandconditions

import api.SubscriptionsApi
import com.evdatec.data.services.old.base.ServiceMarker
import app.config.AppConfig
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

    private fun newListener(enabled: Boolean) = object : ServiceMarker {}

    private fun loadSubscriptionTerms() {
        // The job is kept so onCleared can cancel the request when the model is torn down.
        job = CoroutineScope(Dispatchers.Default).launch {
            // Skips the call if the job was cancelled before its body started.
            if (isActive) {
                subscriptionsApi.getSubscriptionTerms(locationId, newListener(true))
            }
        }
    }

    override fun onCleared() {
        // Cancels before the base cleanup runs.
        job?.cancel()
        super.onCleared()
    }

    override fun load() {
        loadSubscriptionTerms()
    }

    companion object
}
