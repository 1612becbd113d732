/*
 * Sets Accept-Language on every request to the current default locale's language code, such as
 * "en". The code is read at each call and replaces any earlier value.
 */
package app.network

import org.koin.core.component.KoinComponent
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

internal class LanguageInterceptor : Interceptor, KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept-Language", Locale.getDefault().language)
            .build()
        return chain.proceed(request)
    }
}
