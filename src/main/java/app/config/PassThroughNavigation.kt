/*
 * Navigation config that reports itself off and returns any start time unchanged.
 */
package app.config

import org.threeten.bp.ZonedDateTime as DateTime

class PassThroughNavigation : NavigationConfig {

    override val isEnabled: Boolean
        get() = false

    override fun resolveStart(start: DateTime): DateTime = start

}
