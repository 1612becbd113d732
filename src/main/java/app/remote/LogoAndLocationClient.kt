/*
 * Fetches brand logo images and single location records over one shared OkHttp client. fetchLogo
 * streams the bytes at any given URL to a BrandCallback on a Handler chosen by the caller.
 * fetchLocation builds a locations URL from Backend.url(endpoint) and delivers the body text to a
 * ServiceCallback. Network results are posted through a Handler rather than delivered on OkHttp's
 * worker thread.
 */
package app.remote

import android.os.Handler
import android.os.Looper
import app.brand.BrandCallback
import app.config.Backend
import app.extensions.http.HttpExtensions
import com.evdatec.data.services.old.base.ServiceCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class LogoAndLocationClient(private val endpoint: String) {
    /**
     * One client, configured by HttpExtensions, is built per instance and reused for every request
     * it makes.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        HttpExtensions.configure(this)
    }.build()

    companion object {
    }

    private class LogoCallback(
        private val handler: Handler,
        private val responseListener: BrandCallback
    ) : Callback {
        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                handleResponse(response, handler)
            } else {
                response.close()
                handler.post { notifyResponseFailure(responseListener) }
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            handler.post { notifyCallFailure(responseListener) }
        }

        /**
         * The byte stream is passed on unread, so reading happens on the handler's thread and the
         * response body stays open until that stream is consumed or closed.
         */
        private fun handleResponse(response: Response, handler: Handler) {
            try {
                val stream: InputStream? = response.body?.byteStream()
                handler.post { notifySuccess(responseListener, stream) }
            } catch (ex: Exception) {
                handler.post { notifyError(responseListener) }
            }
        }

        companion object {
            private fun notifyResponseFailure(responseListener: BrandCallback) {
                responseListener.onFailure()
            }

            private fun notifyCallFailure(responseListsener: BrandCallback) {
                responseListsener.onFailure()
            }

            private fun notifySuccess(responseListener: BrandCallback, inputStream: InputStream?) {
                responseListener.onSuccess(inputStream)
            }

            private fun notifyError(responseListener: BrandCallback) {
                responseListener.onFailure()
            }
        }
    }

    private class LocationCallback(
        private val handler: Handler,
        private val responseListener: ServiceCallback
    ) : Callback {
        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                val responseString = response.body?.string()
                // A null or empty body counts as failure: a successful response with zero-length
                // content reaches onFailure.
                if (responseString == null || responseString.isEmpty()) {
                    handler.post { notifyEmptyResponse(responseListener) }
                } else {
                    handler.post { notifySuccess(responseListener, responseString) }
                }
            } else {
                response.close()
                handler.post { notifyResponseFailure(responseListener) }
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            handler.post { notifyCallFailure(responseListener) }
        }

        companion object {
            private fun notifyResponseFailure(responseListener: ServiceCallback) {
                responseListener.onFailure()
            }

            private fun notifyCallFailure(responseListsener: ServiceCallback) {
                responseListsener.onFailure()
            }

            private fun notifySuccess(
                responseListener: ServiceCallback,
                responseString: String
            ) {
                responseListener.onSuccess(responseString)
            }

            private fun notifyEmptyResponse(responseListener: ServiceCallback) {
                responseListener.onFailure()
            }
        }
    }

    /**
     * logoUrl is used as given, without Backend.url. Request.Builder.url throws
     * IllegalArgumentException for text that is not an http or https URL.
     */
    fun fetchLogo(logoUrl: String, handler: Handler, responseListener: BrandCallback) {
        val request: Request = Request.Builder()
            .url(logoUrl)
            .get()
            .build()
        httpClient.newCall(request)
            .enqueue(LogoCallback(handler, responseListener))
    }

    fun fetchLocation(
        locationId: String,
        iSOLanguageCode: String,
        isGRS: Boolean,
        responseListener: ServiceCallback
    ) {
        // Network results are posted to the main thread, unlike fetchLogo, where the caller
        // supplies the handler.
        val handler = Handler(Looper.getMainLooper())
        try {
            val urlBuilder: HttpUrl.Builder? = URL(Backend.url(endpoint)).toHttpUrlOrNull()?.newBuilder()
            if (urlBuilder != null) {
                urlBuilder.addPathSegment("locations")
                // With isGRS the path is locations/grs/{locationId}; otherwise it is
                // locations/{locationId}.
                if (isGRS) {
                    urlBuilder.addPathSegment("grs")
                }
                urlBuilder.addPathSegment(locationId)
                // This parameter is named language, whereas CarParkSearchClient sends
                // location.language.
                urlBuilder.addQueryParameter("language", iSOLanguageCode.lowercase(Locale.ROOT))
                val url: HttpUrl = urlBuilder.build()
                val request: Request = Request.Builder().url(url).get().build()
                httpClient.newCall(request).enqueue(LocationCallback(handler, responseListener))
            }
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
            responseListener.onFailure()
        }
    }
}
