/*
 * Supplies argument-free navigation directions for the debug menu's settings and error actions,
 * through companion functions that need no instance.
 */
package com.evdatec.ui.debugmenu.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evdatec.R

abstract class DebugMenuNavigation {
    companion object {
        fun settingsAction(): NavDirections = ActionOnlyNavDirections(R.id.action_debug_menu_to_settings)
        fun errorAction(): NavDirections = ActionOnlyNavDirections(R.id.action_debug_menu_to_error)
    }
}
