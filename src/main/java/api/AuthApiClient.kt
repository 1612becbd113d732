/*
 * Wraps a Retrofit AuthApi, built at construction on the given endpoint with the base service's
 * OkHttp client, and offers a blocking refresh-token call.
 */
package api

import android.content.Context
import http.HttpClientProvider
import com.evdatec.data.services.old.base.BaseApiService
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Refreshes auth tokens through a dedicated Retrofit API.
 */
class AuthApiClient(
    context: Context,
    endpoint: String
): BaseApiService(context) {

    private val api: AuthApi

    init {
        // Runs before build() so the built client includes whatever this call sets up on
        // okHttpClientBuilder.
        configureClient()
        val httpClient = okHttpClientBuilder.build()
        api = Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(HttpClientProvider.createFactory())
            .client(httpClient)
            .build()
            .create(AuthApi::class.java)
    }

    fun refreshAuthToken(
        refreshToken: String
    ): Response<JsonObject> {
        // execute() blocks the calling thread, and HTTP error statuses come back in the Response
        // rather than as exceptions.
        return api.refreshToken(
            "refresh_token",
            refreshToken,
            "",
            ""
        ).execute()
    }

    companion object
}
