/*
 * Routes a failed call to the listener by the throwable's exact message. Cancellations are only
 * logged, and any other message, including null, counts as a failure.
 */
package app.network

import app.logging.Logger

object ErrorHandler {

    fun handleError(t: Throwable, listener: ErrorListener) {
        when (t.message) {
            "no_network_connection" -> {
                listener.onNetworkError()
            }
            "Socket closed", "Canceled" -> Logger.logDebug("Last API call was cancelled.")
            else -> {
                listener.onFailure()
            }
        }
    }
}
