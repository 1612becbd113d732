/*
 * Builds GET requests against the locations resource behind the proxy endpoint and runs them
 * asynchronously through OkHttp. There are three request kinds: searches inside a bounding box,
 * searches by name and circle, and lookup of one car park. Each public method starts from
 * createBuilder, adds language, country and filter query parameters, then hands the builder to
 * enqueue. Results reach the ServiceCallback as onSuccess with the body text or as onFailure,
 * posted to the caller's Looper thread when that thread has one.
 */
package app.remote

import android.os.Handler
import android.os.Looper
import app.config.Backend
import app.extensions.http.HttpExtensions
import app.util2.AndroidUtils
import com.evdatec.data.services.old.base.ServiceCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * endpoint is sent as the location.address.countries value, not used as a host;
 * salesforceProxyEndpoint is resolved by Backend.url into the base URL.
 */
class CarParkSearchClient(private val endpoint: String?, private val salesforceProxyEndpoint: String) {
    companion object {
    }

    /**
     * Returns null when the URL constructor throws or toHttpUrlOrNull rejects the URL, for example
     * one with a non-http scheme; each caller then reports onFailure without sending anything.
     */
    private fun createBuilder(): HttpUrl.Builder? {
        return try {
            val builder: HttpUrl.Builder? = URL(Backend.url(salesforceProxyEndpoint)).toHttpUrlOrNull()
                ?.newBuilder()
            // addPathSegment returns the same builder, so this expression yields the builder with
            // locations appended.
            builder?.addPathSegment("locations")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Locale.ROOT keeps the result independent of the device locale, e.g. "DE" becomes "de".
     */
    private fun addLanguage(builder: HttpUrl.Builder, iSOLangCode: String) {
        builder.addQueryParameter(
            "location.language",
            iSOLangCode.lowercase(Locale.ROOT)
        )
    }

    /**
     * When endpoint is null no country parameter is added, so results are not restricted by
     * country.
     */
    private fun addCountryFilter(builder: HttpUrl.Builder, endpoint: String?) {
        if (endpoint != null) {
            builder.addQueryParameter("location.address.countries", endpoint)
        }
    }

    /**
     * Each filter name becomes a flag parameter: a filter "x" is sent as x=true.
     */
    private fun addFilter(builder: HttpUrl.Builder, filterName: String) {
        builder.addQueryParameter(filterName, "true")
    }

    fun searchInBox(
        topLeftX: Double?,
        topLeftY: Double?,
        bottomRightX: Double?,
        bottomRightY: Double?,
        fromRecord: Int,
        iSOLangCode: String,
        filters: List<String>,
        responseListener: ServiceCallback
    ) {
        val builder: HttpUrl.Builder? = createBuilder()
        if (builder == null) {
            responseListener.onFailure()
            return
        }
        addLanguage(builder, iSOLangCode)
        addCountryFilter(builder, endpoint)
        // A null coordinate is sent as the text "null", since toString on a null Double returns
        // "null".
        builder.addQueryParameter("box.first.x", topLeftX.toString())
        builder.addQueryParameter("box.first.y", topLeftY.toString())
        builder.addQueryParameter("box.second.x", bottomRightX.toString())
        builder.addQueryParameter("box.second.y", bottomRightY.toString())
        // fromRecord is sent unchanged as the page parameter.
        builder.addQueryParameter("page", fromRecord.toString())
        // Blank names are skipped, and a name listed twice is sent twice.
        for (filter in filters) {
            if (!AndroidUtils.isBlank(filter)) {
                addFilter(builder, filter)
            }
        }
        enqueue(builder, responseListener)
    }

    fun searchInRadius(
        query: String?,
        centerX: Double?,
        centerY: Double?,
        radius: Double,
        iSOLangCode: String,
        filters: List<String>,
        responseListener: ServiceCallback
    ) {
        val builder: HttpUrl.Builder? = createBuilder()
        if (builder == null) {
            responseListener.onFailure()
            return
        }
        addLanguage(builder, iSOLangCode)
        addCountryFilter(builder, endpoint)
        // Without a query, the search is limited only by country, the circle and the filters.
        if (query != null) {
            builder.addQueryParameter("location.normalizedName", query)
        }
        // A radius of -1 means no circle restriction
        if (centerX != null && centerY != null && radius != -1.0) {
            builder.addQueryParameter("circle.center.x", centerX.toString())
            builder.addQueryParameter("circle.center.y", centerY.toString())
            builder.addQueryParameter("circle.radius", radius.toString())
        }
        for (filter in filters) {
            if (!AndroidUtils.isBlank(filter)) {
                addFilter(builder, filter)
            }
        }
        enqueue(builder, responseListener)
    }

    fun fetchCarPark(
        carParkId: String,
        iSOLangCode: String,
        responseListener: ServiceCallback
    ) {
        val builder: HttpUrl.Builder? = createBuilder()
        if (builder == null) {
            responseListener.onFailure()
            return
        }
        // The path becomes locations/grs/{carParkId}. addPathSegment percent-encodes the id, so a
        // "/" inside it stays part of one segment.
        builder.addPathSegment("grs")
        builder.addPathSegment(carParkId)
        // Only the language is added here, with no country or search filters.
        addLanguage(builder, iSOLangCode)
        enqueue(builder, responseListener)
    }

    private fun enqueue(builder: HttpUrl.Builder, responseListener: ServiceCallback) {
        // The Looper of the calling thread is captured here. On a thread without one the handler
        // is null, and callbacks then run directly on OkHttp's worker thread.
        val handler = Looper.myLooper()?.let { Handler(it) }
        // A new client is built and configured for every request.
        val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
            HttpExtensions.configure(this)
        }.build()
        val url: HttpUrl = builder.build()
        val request: Request = Request.Builder().url(url).get().build()
        httpClient.newCall(request)
            .enqueue(SearchCallback(handler, responseListener))
    }

    private class SearchCallback(
        private val handler: Handler?,
        private val listener: ServiceCallback
    ) : Callback {
        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                // The body is read fully on the worker thread before any posting. string() also
                // closes the body, so the posted lambda only carries the text.
                val responseString: String = response.body!!.string()
                if (handler != null) {
                    handler.post { notifySuccess(listener, responseString) }
                } else {
                    listener.onSuccess(responseString)
                }
            } else {
                // Closes the unread body to release the connection before reporting failure.
                response.close()
                if (handler != null) {
                    handler.post { notifyHttpFailure(listener) }
                } else {
                    listener.onFailure()
                }
            }
        }

        /**
         * Network errors and cancellations land here. The exception itself is dropped, so the
         * listener only sees onFailure.
         */
        override fun onFailure(call: Call, e: IOException) {
            if (handler != null) {
                handler.post { notifyFailure(listener) }
            } else {
                listener.onFailure()
            }
        }

        /**
         * These helpers only forward to the listener; the posted lambdas call them so that
         * delivery happens on the handler's thread.
         */
        companion object {
            private fun notifyHttpFailure(listener: ServiceCallback) {
                listener.onFailure()
            }

            private fun notifyFailure(listener: ServiceCallback) {
                listener.onFailure()
            }

            private fun notifySuccess(listener: ServiceCallback, responseString: String) {
                listener.onSuccess(responseString)
            }
        }
    }

}
