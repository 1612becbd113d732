package app.config

import time.DateTime

class PassThroughNavigation : NavigationConfig {

    override val isEnabled: Boolean
        get() = false

    /**
     * Returns start unchanged.
     */
    override fun resolveStart(start: DateTime): DateTime = start

}
