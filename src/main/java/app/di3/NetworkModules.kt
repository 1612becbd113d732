/*
 * Koin module that builds the app's HTTP stack for the accounts backend. Shared singletons (cookie
 * jar, lenient Gson, converter and interceptors) feed a factory `OkHttpClient.Builder`. From that
 * builder come three qualified clients: a base one, an unauthorised one with the language
 * interceptor, and an authorised one that adds the auth interceptor after it. One shared
 * `Retrofit.Builder` is then pointed at the resolved V3 URL with one of the two V3 clients under a
 * per-service qualifier. Each service interface is created from its `Retrofit`. Singles are built
 * lazily on first lookup, and every qualifier string must match exactly between definition and
 * lookup.
 */
package app.di3

import app.api.AccountProxyService
import app.api.AccountService
import app.api.AuthService
import app.api.UserService
import app.api.VehicleService
import app.config.Backend
import app.network.AuthInterceptor
import app.network.LanguageInterceptor
import app.network.NoNetworkInterceptor
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.google.gson.GsonBuilder
import com.evdatec.Indigo
import com.google.gson.Gson
import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every use passes this through `Backend.url` first, so the auth interceptor and every `Retrofit`
 * get the same resolved value.
 */
const val baseMainUrlV3 = "https://accounts.example/AccountsService/AccountsJsonService.svc/"

val networkModule = module {

    single<ClearableCookieJar> { Indigo.getInstance().cookieManager }

    // Lenient mode lets Gson accept loosely formed JSON instead of throwing on it.
    single<Gson> { GsonBuilder().setLenient().create() }

    single<GsonConverterFactory> { GsonConverterFactory.create(get()) }

    single {
        // The level is chosen once, when this single is first resolved: BODY only if the "OkHttp"
        // tag is loggable at DEBUG at that moment, otherwise nothing is logged.
        HttpLoggingInterceptor().setLevel(
            if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
        )
    }

    single { NoNetworkInterceptor(get()) }

    single { LanguageInterceptor() }

    // The two `get()` calls are resolved by the constructor's parameter types; the third argument
    // is the same resolved URL the `Retrofit` instances use.
    single {
        AuthInterceptor(
            get(),
            get(),
            Backend.url(baseMainUrlV3)
        )
    }

    // Each client gets its own builder, so interceptors added for one client stay out of the others.
    factory {
        // Application interceptors run in the order they are added. Interceptors appended later by
        // the qualified clients run after the logger, so logged requests do not include their
        // changes. Read and connect timeouts are both 60 seconds.
        OkHttpClient.Builder()
            .addInterceptor(get<NoNetworkInterceptor>())
            .cookieJar(get<ClearableCookieJar>())
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(get<HttpLoggingInterceptor>())
    }

    // Has only the builder's shared interceptors; nothing in this module looks it up.
    single<OkHttpClient>(qualifier("BaseHttpClientQualifier")) { get<OkHttpClient.Builder>().build() }

    single<OkHttpClient>(
        qualifier("V3UnauthorisedHttpClientQualifier")
    ) {
        get<OkHttpClient.Builder>()
            .addInterceptor(get<LanguageInterceptor>())
            .build()
    }

    single<OkHttpClient>(
        qualifier("V3AuthorisedHttpClientQualifier")
    ) {
        // Auth is added after language, so the auth interceptor receives the request as the
        // language interceptor left it.
        get<OkHttpClient.Builder>()
            .addInterceptor(get<LanguageInterceptor>())
            .addInterceptor(get<AuthInterceptor>())
            .build()
    }

    // A single mutable builder is shared by every `Retrofit` below. Each definition sets both
    // `baseUrl` and `client` before `build`, so any new definition must set both too, or it
    // inherits the previous caller's settings.
    single<Retrofit.Builder>(
        qualifier("RetrofitBuilder")
    ) {
        Retrofit.Builder().addConverterFactory(get<GsonConverterFactory>())
    }

    // All seven `Retrofit` instances use the same base URL and differ only in the client.
    // Instances with the same client are therefore configured alike.
    single(qualifier("RetrofitAccountV3Authorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3AuthorisedHttpClientQualifier")))
            .build()
    }

    single(qualifier("RetrofitAccountV3UnAuthorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3UnauthorisedHttpClientQualifier")))
            .build()
    }

    single(qualifier("RetrofitAccountProxyV3Authorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3AuthorisedHttpClientQualifier")))
            .build()
    }

    single(qualifier("RetrofitAccountProxyV3UnAuthorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3UnauthorisedHttpClientQualifier")))
            .build()
    }

    single(qualifier("RetrofitUserV3UnAuthorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3UnauthorisedHttpClientQualifier")))
            .build()
    }

    single(qualifier("RetrofitVehicleV3Authorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3AuthorisedHttpClientQualifier")))
            .build()
    }

    single(qualifier("RetrofitAuthV3UnAuthorised")) {
        get<Retrofit.Builder>(qualifier("RetrofitBuilder"))
            .baseUrl(Backend.url(baseMainUrlV3))
            .client(get<OkHttpClient>(qualifier("V3UnauthorisedHttpClientQualifier")))
            .build()
    }

    // Account Service
    single(qualifier("ServiceAccountV3Authorised")) {
        // Consumers must ask with both type and qualifier, e.g.
        // `get<AccountService>(qualifier("ServiceAccountV3Authorised"))`, or resolution fails.
        get<Retrofit>(qualifier("RetrofitAccountV3Authorised"))
            .create(AccountService::class.java)
    }

    single(qualifier("ServiceAccountV3UnAuthorised")) {
        get<Retrofit>(qualifier("RetrofitAccountV3UnAuthorised"))
            .create(AccountService::class.java)
    }

    // Account Proxy Service
    single(qualifier("ServiceAccountProxyV3Authorised")) {
        get<Retrofit>(qualifier("RetrofitAccountProxyV3Authorised"))
            .create(AccountProxyService::class.java)
    }

    single(qualifier("ServiceAccountProxyV3UnAuthorised")) {
        get<Retrofit>(qualifier("RetrofitAccountProxyV3UnAuthorised"))
            .create(AccountProxyService::class.java)
    }

    // User Service
    single(qualifier("ServiceUserV3UnAuthorised")) {
        get<Retrofit>(qualifier("RetrofitUserV3UnAuthorised"))
            .create(UserService::class.java)
    }

    // Vehicle Service
    single(qualifier("ServiceVehicleV3Authorised")) {
        get<Retrofit>(qualifier("RetrofitVehicleV3Authorised"))
            .create(VehicleService::class.java)
    }

    // Auth Service
    single(qualifier("ServiceAuthV3UnAuthorised")) {
        // Built on the unauthorised client, so requests through this service carry no auth
        // interceptor.
        get<Retrofit>(qualifier("RetrofitAuthV3UnAuthorised"))
            .create(AuthService::class.java)
    }
}
