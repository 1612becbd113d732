/*
 * All three accessors return the same Gson converter factory, which the lazy delegate creates on
 * the first call and reuses after that.
 */
package http

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The JSON converter the app's Retrofit clients share.
 */
object HttpClientProvider {

    private val factory: Converter.Factory by lazy { GsonConverterFactory.create() }

    @JvmStatic
    fun converterFactory(): Converter.Factory = factory

    @JvmStatic
    fun gsonConverterFactory(): Converter.Factory = factory

    @JvmStatic
    fun createFactory(): Converter.Factory = factory
}
