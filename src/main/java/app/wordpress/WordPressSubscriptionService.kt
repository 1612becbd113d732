/*
 * Calls a WordPress endpoint through Retrofit to read news and offer preferences, subscribe an
 * email and fetch content. The constructor configures the inherited OkHttp builder, builds the
 * client and creates the WordPressApi proxy. Each public method then makes one asynchronous call,
 * and its result reaches the listener through the inherited createCallback.
 */
package app.wordpress

import android.content.Context
import http.HttpClientProvider
import app.network.ErrorListener
import com.evdatec.data.dto.api.wordpress.SubscribeToNewsRequest
import com.evdatec.data.dto.api.wordpress.SubscribeToOffersRequest
import com.evdatec.data.services.old.base.RetrofitBaseService
import retrofit2.Retrofit

class WordPressSubscriptionService(context: Context, wordpressEndpoint: String) :
    RetrofitBaseService(context), SessionModel {

    private val api: WordPressApi

    init {
        // This must run before build(), because the built client keeps the builder's settings from
        // that moment and later changes would not reach it.
        configureClient()
        val client = okHttpClientBuilder.build()
        val retrofit = Retrofit.Builder()
            .baseUrl(wordpressEndpoint)
            .addConverterFactory(HttpClientProvider.converterFactory())
            .client(client)
            .build()

        // Retrofit makes an implementation of WordPressApi whose paths resolve against the
        // endpoint given as base URL.
        api = retrofit.create(WordPressApi::class.java)
    }

    override fun getNewsPreferences(
        iSOLangCode: String,
        listener: ErrorListener
    ) {
        api.getNewsPreferences(iSOLangCode).enqueue(createCallback(listener))
    }

    /**
     * The email may be null and goes unchanged into the request body.
     */
    override fun subscribeToNews(email: String?, listener: ErrorListener) {
        api.subscribeToNews(SubscribeToNewsRequest(email)).enqueue(createCallback(listener))
    }

    override fun getOffersPreferences(iSOLangCode: String, listener: ErrorListener) {
        api.getOffersPreferences(iSOLangCode).enqueue(createCallback(listener))
    }

    override fun subscribeToOffers(email: String?, listener: ErrorListener) {
        api.subscribeToOffers(SubscribeToOffersRequest(email)).enqueue(createCallback(listener))
    }

    override fun getWordPressContent(iSOLangCode: String, listener: ErrorListener) {
        api.getContent(iSOLangCode).enqueue(createCallback(listener))
    }
}
