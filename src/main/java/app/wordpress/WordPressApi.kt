/*
 * Retrofit declaration of the content service's endpoints. The config, news and offers GETs pass a
 * language code, and the news and offers POSTs send a subscription request as the JSON body. Each
 * call returns a Call with the raw JsonObject reply, which nothing sends until it is executed or
 * enqueued.
 */
package app.wordpress

import com.evdatec.data.dto.api.wordpress.SubscribeToNewsRequest
import com.evdatec.data.dto.api.wordpress.SubscribeToOffersRequest
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The content service's calls, relative to its base URL (AppConfig.wordPressEndPoint).
 */
interface WordPressApi {

    /**
     * The language goes in the lang query parameter. For example, getContent("de") requests
     * config?lang=de relative to the base URL.
     */
    @GET("config")
    fun getContent(@Query("lang") iSOLangCode: String): Call<JsonObject>

    @GET("news")
    fun getNewsPreferences(@Query("lang") iSOLangCode: String): Call<JsonObject>

    @POST("news")
    fun subscribeToNews(@Body request: SubscribeToNewsRequest): Call<JsonObject>

    @GET("offers")
    fun getOffersPreferences(@Query("lang") iSOLangCode: String): Call<JsonObject>

    @POST("offers")
    fun subscribeToOffers(@Body request: SubscribeToOffersRequest): Call<JsonObject>
}
