/*
 * Stops a request before it is sent when the device reports no connection, throwing
 * NoNetworkException with the message that ErrorHandler maps to onNetworkError. Requests made
 * while connected go on unchanged.
 */
package app.network

import android.content.Context
import app.util2.AndroidUtils
import com.evdatec.data.dto.api.apierror.NoNetworkException
import org.koin.core.component.KoinComponent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network/connection state interceptor
 */

internal class NoNetworkInterceptor(private val context: Context) : Interceptor, KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!AndroidUtils.isNetworkConnected(context))
            throw NoNetworkException("no_network_connection")
        val request = chain.request().newBuilder().build()
        return chain.proceed(request)
    }
}
