/*
 * Checks how PersistentCookieJar, built with a SetCookieCache and a SharedPrefsCookiePersistor,
 * keeps cookies across jars. Cookies with a Max-Age outlive the jar, and clearSession drops the
 * session cookies. A cookie sent back already expired leaves both the jar and storage, and clear()
 * through any jar empties the shared storage.
 */
package com.franmontiel.persistentcookiejar

import android.app.Application
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application runs in place of the app's own class, so only the jar under test touches the
 * preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersistentCookieJarTest {

    private val url = "https://accounts.example/AccountsService/Login".toHttpUrl()

    // Built as Indigo.initCookieJar builds it, so each jar is a restart of the app.
    private fun newJar() = PersistentCookieJar(SetCookieCache(),
        SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))

    /**
     * Gives name=value for each cookie the jar would send to url.
     */
    private fun names(jar: ClearableCookieJar) = jar.loadForRequest(url).map { it.name + "=" + it.value }

    @Test
    fun persistentCookiesOutliveTheJarWhileSessionAndExpiredCookiesDont() {
        val jar = newJar()
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "session=1")!!,
            Cookie.parse(url, "auth=a; Max-Age=3600; Path=/")!!, Cookie.parse(url, "old=x; Max-Age=3600")!!))
        // Same name, domain and path as auth=a, so auth=b replaces it in place.
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "auth=b; Max-Age=3600; Path=/")!!))
        assertEquals(listOf("session=1", "auth=b", "old=x"), names(jar))

        jar.clearSession()
        assertEquals(listOf("auth=b", "old=x"), names(jar))
        // A new jar reads the cookies back from preferences, whose order is not fixed, so the list
        // is sorted before comparing.
        assertEquals(listOf("auth=b", "old=x"), names(newJar()).sorted())

        // A cookie sent back already expired is dropped, from this jar and from the next.
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "old=; Max-Age=0")!!))
        assertEquals(listOf("auth=b"), names(jar))
        assertEquals(listOf("auth=b"), names(newJar()))

        // The jar that clears is not the jar that saved, which shows that the storage is shared.
        newJar().clear()
        assertEquals(emptyList<String>(), names(newJar()))
    }
}
