package app.config

import org.threeten.bp.ZonedDateTime

/**
 * Where a date search starts.
 */
interface NavigationConfig {
    val isEnabled: Boolean

    fun resolveStart(start: ZonedDateTime): ZonedDateTime
}
