package session

import app.realm.model.ReservationItem

/**
 * The parking session in progress that the home page found, kept while the app runs.
 */
class OngoingSessionManager {

    private var ongoingSession: ReservationItem? = null

    fun hasOngoingSession(): Boolean = ongoingSession != null

    fun getOngoingSession(): ReservationItem? = ongoingSession

    fun setOngoingSession(reservationItem: ReservationItem) {
        ongoingSession = reservationItem
    }

    fun clearOngoingSession() {
        ongoingSession = null
    }
}
