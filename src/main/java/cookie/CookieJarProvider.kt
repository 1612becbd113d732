package cookie

import android.content.Context
import com.evdatec.Indigo
import com.franmontiel.persistentcookiejar.ClearableCookieJar

/**
 * Hands the services the application's cookie jar, so every client shares one session.
 */
object CookieJarProvider {

    @JvmStatic
    fun create(context: Context): ClearableCookieJar =
        (context.applicationContext as Indigo).cookieJar
}
