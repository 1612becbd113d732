/*
 * Supplies managers from one AppConfig. Each getSessionManager call builds a new
 * WordPressSubscriptionService from the Indigo instance and the config's endpoint, while
 * getSettingsManager returns the config itself.
 */
package com.evdatec.manager

import com.evdatec.Indigo
import app.config.AppConfig
import app.util.LazyValue
import app.wordpress.SessionModel
import app.wordpress.WordPressSubscriptionService

class WordPressProviderImpl private constructor(
    private val config: AppConfig
) : ManagerProvider {

    override fun getSessionManager(): SessionModel = WordPressSubscriptionService(
        Indigo.getInstance(),
        config.wordPressEndPoint
    )

    override fun getSettingsManager(): AppConfig = config

    companion object Companion : LazyValue<WordPressProviderImpl, AppConfig>(::WordPressProviderImpl)
}
