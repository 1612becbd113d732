package com.evdatec.manager

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import app.util2.DateUtils
import app.util.LazyValue

/**
 * Concrete implementation of [RatingManager].
 */
class ReviewPromptManagerImpl private constructor(private var preferences: PreferenceStore) : RatingManager {

    /**
     * Checks whether at least 3 months have passed since [storedDate].
     */
    private fun hasThreeMonthsElapsed(storedDate: ZonedDateTime): Boolean {
        val now = DateUtils.now()
        return ChronoUnit.MONTHS.between(storedDate, now) >= 3
    }

    /**
     * Decides whether the review prompt should be displayed.
     *
     * Conditions:
     * - Never for a guest.
     * - Without a stored date, only once the stored value reaches 3.
     * - With a stored date, only after 3 months have passed since it.
     */
    override fun shouldShowPrompt(): Boolean {
        // The guest check comes first, so neither the stored date nor the stored value is
        // consulted for a guest.
        if (preferences.isGuest()) return false

        // A stored date takes priority; the stored value is only checked when no date has been
        // saved.
        return preferences.getStoredSession()?.let { stored ->
            hasThreeMonthsElapsed(stored)
        } ?: (preferences.getSuccessPurchaseCount() >= 3)
    }

    /**
     * Stores the current date as the reference point for the next 3-month delay.
     */
    override fun savePromptDate() {
        // From now on only the 3-month delay decides, whatever the stored value.
        preferences.setStoredSession(DateUtils.now())
    }

    override fun resetPromptState() {
        preferences.clearSuccessPurchaseCount()
    }

    override fun incrementPromptCount() {
        preferences.increaseSuccessPurchaseCount()
    }

    companion object : LazyValue<ReviewPromptManagerImpl, PreferenceStore>(::ReviewPromptManagerImpl)
}
