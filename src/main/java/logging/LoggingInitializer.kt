package logging

import android.app.Application
import timber.log.Timber

/**
 * Sends the app's log calls (Timber) to the system log.
 */
object LoggingInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        Timber.plant(Timber.DebugTree())
    }
}
