/*
 * Extends LogoAndLocationClient with a two-step logo load. It fetches /config through the session
 * manager, reads the brand's logo URL from it, then passes that URL to fetchLogo with a Handler
 * and the caller's BrandCallback. Each error path of the config request, and any exception thrown
 * while parsing or calling fetchLogo, posts onFailure() to that Handler.
 */
package brand

import android.os.Handler
import app.brand.BrandCallback
import app.logging.Logger
import app.network.ErrorListener
import app.remote.LogoAndLocationClient
import com.google.gson.JsonObject
import com.evdatec.Indigo
import com.evdatec.data.dto.api.apierror.ApiException

/**
 *  A utility class for fetching and loading brand logos using the /config response
 */
object BrandLogoLoader {


    /**
     * Fetches the brand logo url, then fetches the logo
     */
    fun LogoAndLocationClient.loadBrandLogo(
        brandName: String,
        iSOLanguageCode: String,
        responseListener: BrandCallback
    ) {
        val managerProvider = Indigo.getAppDependencies().getManagerProvider()

        val isRemoteParkingEnabled = managerProvider.settingsManager.isRemoteParkingEnabled()
        // With remote parking off, the method returns without calling the listener, so callers get
        // neither success nor failure.
        if (!isRemoteParkingEnabled) {
            return
        }

        // Handler() binds to the calling thread's Looper, so posted failure callbacks run back on
        // that thread.
        val handler = Handler()

        managerProvider.sessionManager.fetchConfig(iSOLanguageCode, object : ErrorListener {
            override fun onApiError(apiException: ApiException) {
                handler.post { responseListener.onFailure() }
            }

            override fun onResponse(response: JsonObject) {
                try {
                    val logoUrl = readLogoUrl(response, brandName)

                    fetchLogo(logoUrl, handler, responseListener)
                } catch (ex: Exception) {
                    Logger.logVerbose("Error getting car park logo url from /config - %s", ex.message.toString())
                    handler.post { responseListener.onFailure() }
                }
            }

            override fun onFailure() {
                handler.post { responseListener.onFailure() }
            }

            override fun onNetworkError() {
                handler.post { responseListener.onFailure() }
            }
        })
    }

    /**
     * Follows brands, then brandName, then logo, then url. A missing key yields null and the
     * chained access throws, which onResponse catches and reports as onFailure().
     */
    private fun readLogoUrl(json: JsonObject, brandName: String): String {
        return json
            .getAsJsonObject("brands").get(brandName).asJsonObject
            .get("logo").asJsonObject
            .get("url").asString
    }
}
