package api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The V3 authorisation service: a new access token (and refresh token) for a refresh token.
 */
interface AuthApi {

    @FormUrlEncoded
    @POST("RefreshToken")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Call<JsonObject>
}
