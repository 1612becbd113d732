package app.config

/**
 * Where the app's backend services are reached. With the system property `evdatec.backend` set
 * (e.g. `http://127.0.0.1:40123/`), a base URL `https://<host>/<path>` becomes
 * `<backend><host>/<path>`; unset, every URL stays as written.
 */
object Backend {

    const val PROPERTY = "evdatec.backend"

    @JvmStatic
    fun url(url: String): String {
        val backend = System.getProperty(PROPERTY)
        if (backend.isNullOrEmpty()) return url
        val rest = url.substringAfter("://")
        return backend.trimEnd('/') + "/" + rest
    }
}
