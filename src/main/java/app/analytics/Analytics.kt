package app.analytics

/**
 * Where the app reports what the user does: who the user is, and named events with whether the
 * user was signed in. The members with bodies are the names the screens use for the same report.
 */
interface Analytics {

    fun setUserId(userId: String)

    fun logEvent(eventName: String, userIsLoggedIn: Boolean)

    fun setAccountKey(accountKey: String) = setUserId(accountKey)

    fun trackEvent(eventName: String, userIsLoggedIn: Boolean) = logEvent(eventName, userIsLoggedIn)

    fun eventLogEvent(eventName: String, userIsLoggedIn: Boolean) = logEvent(eventName, userIsLoggedIn)

    fun track(eventName: String, loggedInUser: Boolean) = logEvent(eventName, loggedInUser)

    fun trackDurationSelected(eventName: String, userIsLoggedIn: Boolean) = logEvent(eventName, userIsLoggedIn)
}
