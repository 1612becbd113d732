/*
 * Sends analytics to Firebase. setUserId passes the id straight through, and logEvent attaches a
 * Bundle built by EventParams that holds only the user_is_logged_in flag.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(context: Context) : Analytics {
    private val firebase: FirebaseAnalytics
    /**
     * A null builder yields a null Bundle; a non-null one yields a newly built Bundle on each
     * call.
     */
    private fun toBundle(builder: EventParams.Builder?): Bundle? {
        return builder?.build()
    }

    override fun setUserId(userId: String) {
        firebase.setUserId(userId)
    }

    override fun logEvent(eventName: String, userIsLoggedIn: Boolean) {
        firebase.logEvent(eventName, toBundle(EventParams.userLoggedIn(userIsLoggedIn)))
    }

    companion object {
        @Synchronized
        operator fun get(context: Context): Analytics? {
            // Returns instance when it is set; otherwise builds a tracker from the given context.
            return if (instance != null) instance else FirebaseTracker(context)
        }

        private var instance: FirebaseTracker? = null
    }

    init {
        firebase = FirebaseAnalytics.getInstance(context)
    }
}
