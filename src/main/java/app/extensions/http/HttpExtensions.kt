package app.extensions.http

import okhttp3.OkHttpClient

object HttpExtensions {

    /**
     * Leaves the builder unchanged when called.
     */
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder) {
        // Applies no additional configuration.
    }
}
