/*
 * Builds a site URL from a fixed base, the language code and an optional path, with no separator
 * added, so a path such as "/help" needs its leading slash.
 */
package app.links

class LocalizedUrlBuilder(private val path: String?, private val languageCode: String) {

    private fun buildLocalizedUrl(path: String): String {
        return BASE_URL + languageCode + path
    }

    private fun buildBaseUrl(): String {
        return BASE_URL + languageCode
    }

    fun getUrl(): String {
        return path?.let { buildLocalizedUrl(it) } ?: buildBaseUrl()
    }

    companion object {
        private const val BASE_URL = "https://www.parking.example/"
    }
}
