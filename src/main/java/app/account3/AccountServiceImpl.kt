/*
 * Builds a Retrofit client for account calls on the HTTP client setup inherited from
 * AuthApiService, and sends account fetches through the inherited callback so errors reach the
 * given ErrorListener.
 */
package app.account3

import android.content.Context
import app.network.ErrorListener
import com.evdatec.data.services.old.base.AuthApiService
import http.HttpClientProvider
import retrofit2.Retrofit

class AccountServiceImpl(
    context: Context,
    accountEndpoint: String,
    authEndpoint: String
) : AuthApiService(context, authEndpoint), AccountService {

    private var api: AccountApi? = null

    init {
        // With an empty account endpoint api stays null, so requestAccount does nothing.
        if (accountEndpoint.isNotEmpty()) {
            configureClient()
            val clientBuilder = okHttpClientBuilder.build()

            api = Retrofit.Builder()
                .baseUrl(accountEndpoint)
                .addConverterFactory(HttpClientProvider.converterFactory())
                .client(clientBuilder)
                .build()
                .create(AccountApi::class.java)
        }
    }

    override fun requestAccount(listener: ErrorListener) {
        api?.fetchAccount()?.enqueue(createCallback(listener))
    }
}
