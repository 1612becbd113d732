/*
 * Adds an auth interceptor to the client that the base classes build, and turns error bodies into
 * ApiExceptionV3 instead of the base ApiException.
 */
package com.evdatec.data.services.old.base

import android.content.Context
import com.evdatec.data.dto.api.apierror.ApiExceptionV3
import com.evdatec.localstorage.sharedpreference.AppSharedPreferences
import app.network.AuthInterceptor
import app.network.ErrorListener
import retrofit2.Response

abstract class AuthApiService(
  private val context: Context,
  private val authServiceEndPoint: String
) : BaseApiService(context) {
  override fun configureClient() {
    // The super call must come first: it assigns okHttpClientBuilder and adds the base
    // interceptors, so the auth interceptor runs after them.
    super.configureClient()
    okHttpClientBuilder.addInterceptor(
      AuthInterceptor(
        context,
        AppSharedPreferences(context),
        authServiceEndPoint
      )
    )
  }

  /**
   * If there is no error body, or reading it throws, the listener gets onFailure instead of
   * onApiError.
   */
  override fun handleErrorBody(response: Response<*>, listener: ErrorListener) {
    try {
      response.errorBody()?.let {
        listener.onApiError(ApiExceptionV3(it.string(), response.code()))
      } ?: listener.onFailure()
    } catch (e: Exception) {
      e.printStackTrace()
      listener.onFailure()
    }
  }
}
