/*
 * Builds the OkHttp client and turns Retrofit results into ErrorListener calls. Subclasses
 * override configureClient, call super first, and then add interceptors to the shared
 * okHttpClientBuilder. Callbacks from createCallback post to the main thread. From there,
 * handleResponse sends a successful JSON body to onResponse or onApiError, and sends any other
 * result to handleErrorBody.
 */
package com.evdatec.data.services.old.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.evdatec.data.dto.api.apierror.ApiException
import cookie.CookieJarProvider
import app.extensions.http.HttpExtensions
import java.util.concurrent.TimeUnit
import app.network.ErrorHandler
import app.network.ErrorListener
import app.network.NoNetworkInterceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitBaseService(context: Context) {
  /**
   * Holds no value until configureClient runs, so reading it any earlier throws.
   */
  protected lateinit var okHttpClientBuilder: OkHttpClient.Builder
  /**
   * The interceptor and cookie jar are created lazily, on the first configureClient call, and are
   * then reused on every later call.
   */
  private val interceptorLazy = lazy { NoNetworkInterceptor(context) }
  private val interceptor: NoNetworkInterceptor by interceptorLazy
  private val cookieJarLazy = lazy { CookieJarProvider.create(context) }
  private val cookieJar: ClearableCookieJar by cookieJarLazy

  protected open fun configureClient() {
    okHttpClientBuilder = OkHttpClient.Builder()
      .addInterceptor(interceptor)
      .cookieJar(cookieJar)
      .readTimeout(60L, TimeUnit.SECONDS)
      .connectTimeout(60L, TimeUnit.SECONDS)
    HttpExtensions.configure(okHttpClientBuilder)
  }

  /**
   * The listener hears on the main thread, as the screens that it updates need.
   */
  fun <T> createCallback(listener: ErrorListener): Callback<T> =
    object : Callback<T> {
      // Each callback holds its own Handler, which is bound to the main looper.
      private val mainHandler = Handler(Looper.getMainLooper())

      override fun onResponse(call: Call<T>, response: Response<T>) {
        mainHandler.post { handleResponse(response, listener) }
      }

      override fun onFailure(call: Call<T>, t: Throwable) {
        mainHandler.post { handleFailure(t, listener) }
      }
    }

  /**
   * A 2xx JSON body is still checked for an API error: ApiException is built from it, and
   * hasErrorOccurred decides between onApiError and onResponse. A 2xx response with a null body is
   * passed to handleErrorBody.
   */
  fun handleResponse(response: Response<*>, listener: ErrorListener) {
    if (response.isSuccessful) {
      (response.body() as JsonObject?)?.let {
        try {
          val error = ApiException(it, response.code())

          if (error.hasErrorOccurred()) listener.onApiError(error) else listener.onResponse(it)
        } catch (e: JsonParseException) {
          //It is not an Api Error, handle as success
          listener.onResponse(it)
        }
      } ?: handleErrorBody(response, listener)
    } else handleErrorBody(response, listener)
  }

  /**
   * Network and other transport failures are passed to ErrorHandler, which dispatches them to the
   * listener.
   */
  fun handleFailure(t: Throwable, listener: ErrorListener) {
    ErrorHandler.handleError(t, listener)
  }

  protected open fun handleErrorBody(response: Response<*>, listener: ErrorListener) {
    try {
      // A missing error body still produces an ApiException, built from an empty string, with the
      // HTTP code.
      val errorBody = response.errorBody()?.string() ?: ""
      listener.onApiError(ApiException(errorBody, response.code()))
    } catch (e: Exception) {
      e.printStackTrace()
      listener.onFailure()
    }
  }
}
