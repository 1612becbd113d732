package app.account3

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET

/**
 * The V3 account service's calls, relative to its base URL; the bearer token names the account.
 */
interface AccountApi {

    @GET("GetAccount")
    fun fetchAccount(): Call<JsonObject>
}
