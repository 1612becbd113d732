/*
 * Adds a language interceptor after the base interceptors, for every service that extends this
 * class.
 */
package com.evdatec.data.services.old.base

import android.content.Context
import app.network.LanguageInterceptor

abstract class BaseApiService(
  context: Context
) : RetrofitBaseService(context) {
  override fun configureClient() {
    super.configureClient()
    okHttpClientBuilder.addInterceptor(LanguageInterceptor())
  }
}
