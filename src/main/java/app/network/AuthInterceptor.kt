/*
 * Signs each request with the access token from preferences and, on a 401 answer, tries once to
 * recover before returning. Under a lock it first checks whether another call already stored a new
 * token, and if so retries with it. Otherwise it sends the refresh token to the auth endpoint,
 * saves the returned pair, writes the new access token into a JSON body's "Token" field if there
 * is one, and retries. If the refresh fails or returns no body, the first 401 response is
 * returned.
 */
package app.network

import android.content.Context
import api.AuthApiClient
import com.google.gson.JsonObject
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

/**
 * Token interceptor
 */
internal class AuthInterceptor(
    private val context: Context,
    private val sharedPreferences: PreferenceStore,
    private val authServiceEndpoint: String
) : Interceptor {

    private fun proceedWithToken(chain: Interceptor.Chain, request: Request, token: String, body: RequestBody? = null): Response {
        // header() replaces any Authorization header already on the request, so retries built from
        // the sent request carry only the new token.
        val newRequest = request.newBuilder().header("Authorization", "Bearer $token")

        if (body != null) {
            newRequest.method(request.method, body)
        }

        return chain.proceed(newRequest.build())
    }

    /**
     * Returns null for an empty body, a non-JSON body or a write failure. The retry then keeps the original body.
     */
    private fun readBodyAsJson(requestBody: RequestBody): JSONObject? {
        return try {
            val bodyString = Buffer().use { buffer ->
                requestBody.writeTo(buffer)
                buffer.readUtf8()
            }
            if (bodyString.isEmpty()) null else JSONObject(bodyString)
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }
    }

    private fun toRequestBody(jsonObject: JSONObject): RequestBody {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        return jsonObject.toString().toRequestBody(mediaType)
    }

    /**
     * Changes the object in place, so the caller's reference carries the new value; a body without
     * a "Token" key is left alone.
     */
    private fun replaceToken(jsonObject: JSONObject?, newToken: String) {
        jsonObject?.takeIf { it.has("Token") }?.run {
            remove("Token")
            put("Token", newToken)
        }
    }

    /**
     * Expects both keys to be present as strings in the refresh answer.
     */
    private fun saveTokens(preferenceStore: PreferenceStore, tokens: JsonObject) {
        preferenceStore.setToken(tokens.get("access_token").asString)
        preferenceStore.setRefreshToken(tokens.get("refresh_token").asString)
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        // Obtain token from shared preferences
        val token = sharedPreferences.getToken()
        // The body is kept before the first send so that it can be rebuilt for the retry.
        val bodyJson: RequestBody? = chain.request().body

        val response = proceedWithToken(chain, chain.request(), token)

        if (response.code == 401) {
            // The lock is on this interceptor, so concurrent 401 answers queue here and only the
            // first one refreshes. The others then see the changed token below and reuse it, and
            // the refresh call itself runs while the lock is held.
            synchronized(this) {
                val freshToken = sharedPreferences.getToken()
                if (token != freshToken) {
                    response.close()
                    return proceedWithToken(chain, response.request, freshToken)
                }

                val jsonObject = bodyJson?.let { readBodyAsJson(it) }
                val refreshToken = sharedPreferences.getRefreshToken()
                val result = AuthApiClient(context, authServiceEndpoint).refreshAuthToken(refreshToken)

                if (result.isSuccessful) {
                    val newTokens = result.body()

                    newTokens?.also { tokens ->
                        saveTokens(sharedPreferences, tokens)

                        val newAccessToken = tokens.get("access_token").asString
                        replaceToken(jsonObject, newAccessToken)

                        // The retry carries the new token in the header and, when the body has
                        // one, in its "Token" field. Without new tokens the 401 answer stands.
                        response.close()
                        return proceedWithToken(chain, response.request, newAccessToken, jsonObject?.let { toRequestBody(it) })
                    }
                }
            }
        }
        // Reached for any non-401 answer and for a refresh that failed or returned no tokens.
        return response
    }

    companion object
}
