/*
 * A RuntimeException whose secondary constructor builds its message from the unreachable
 * directions and the current destination, which can be null.
 */
package com.evdatec.core.extensions

import androidx.navigation.NavDestination
import androidx.navigation.NavDirections

internal class NavigationUnreachableException(message: String) : RuntimeException(message) {

    constructor(destination: NavDirections, navDestination: NavDestination?) : this(
        message = "Navigation $destination is unreachable from $navDestination",
    )
}
