/*
 * Collects the outcome of a listener-style service call for tests. call passes a fresh recorder to
 * the block, then idles the main looper and sleeps until one of the four callbacks sets done. It
 * fails the test after 20 seconds. onFailure and onNetworkError both only set failed.
 */
package com.evdatec

import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiException
import com.google.gson.JsonElement
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/**
 * Records what a service call reports, running the main looper (where Retrofit delivers) until it
 * has reported.
 */
class CallRecorder : ErrorListener {
    var response: JsonElement? = null
    var apiError: ApiException? = null
    var failed = false
    private var done = false

    override fun onResponse(response: JsonElement) {
        this.response = response
        done = true
    }

    override fun onApiError(apiException: ApiException) {
        apiError = apiException
        done = true
    }

    override fun onFailure() {
        failed = true
        done = true
    }

    override fun onNetworkError() {
        failed = true
        done = true
    }

    companion object {
        fun call(block: (ErrorListener) -> Unit): CallRecorder {
            val recorder = CallRecorder()
            block(recorder)
            val deadline = System.currentTimeMillis() + 20_000
            while (!recorder.done) {
                if (System.currentTimeMillis() > deadline) fail("The call did not report")
                ShadowLooper.idleMainLooper()
                // The short pause lets background work progress between looper runs, so the loop
                // does not spin.
                Thread.sleep(5)
            }
            return recorder
        }
    }
}
