package app.wordpress

import app.network.ErrorListener
import java.util.Locale

/**
 * The content service: the site's content settings and the newsletter and offers subscriptions.
 */
interface SessionModel {

    fun getNewsPreferences(iSOLangCode: String, listener: ErrorListener)

    fun subscribeToNews(email: String?, listener: ErrorListener)

    fun getOffersPreferences(iSOLangCode: String, listener: ErrorListener)

    fun subscribeToOffers(email: String?, listener: ErrorListener)

    /**
     * The content settings: the paths of the site's pages (terms, privacy, FAQ, contact...).
     */
    fun getWordPressContent(iSOLangCode: String, listener: ErrorListener)

    fun fetchConfig(accountKey: String, listener: ErrorListener) = getWordPressContent(Locale.getDefault().language, listener)
}
