package com.evdatec.core.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import errors.ErrorWrapper

/**
 * Navigates only when the action can be found from the current destination;
 * otherwise returns the wrapped [NavigationUnreachableException].
 */
fun NavController.navigateSafely(navDirections: NavDirections): Throwable? {
    // This check is always false, so the action lookup below always runs.
    if (isReachabilityCheckSkipped()) {
        navigate(navDirections)
        return null
    }

    // A null current destination also counts as unreachable.
    val navAction = currentDestination?.getAction(navDirections.actionId)
    return if (navAction == null) {
        ErrorWrapper.wrap(
            NavigationUnreachableException(
                destination = navDirections,
                navDestination = currentDestination,
            )
        )
    } else {
        navigate(navDirections)
        null
    }
}

private fun isReachabilityCheckSkipped() = false
