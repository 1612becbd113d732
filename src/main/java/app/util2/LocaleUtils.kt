/*
 * Chooses the app's Locale: the device default when its language starts with the R.string.language
 * value, otherwise a Locale built from that value. isUkCountry matches a country code
 * case-insensitively.
 */
package app.util2

import timber.log.Timber
import android.content.Context
import com.evdatec.core.R
import java.util.Locale

object LocaleUtils {
    @JvmStatic
    fun getLocale(context: Context): Locale {
        val languageKey = context.resources.getString(R.string.language)

        return when {
            isDeviceLanguage(context) -> Locale.getDefault()
            else -> {
                try {
                    Locale(languageKey)
                } catch (exception: Exception) {
                    Timber.e("No locale for code: %s", languageKey)
                    Locale.ENGLISH
                }
            }
        }
    }

    private fun isDeviceLanguage(context: Context): Boolean {
        val languageKey = context.resources.getString(R.string.language)
        return Locale.getDefault().language.startsWith(languageKey)
    }

    fun isUkCountry(countryCode: String?): Boolean = with(AndroidUtils) {
        // Locale.UK.country is "GB", so "gb", "GB" and "uk" all match, while null or blank input
        // never does.
        countryCode.isSameNonBlank(Locale.UK.country) || countryCode.isSameNonBlank("UK")
    }
}
