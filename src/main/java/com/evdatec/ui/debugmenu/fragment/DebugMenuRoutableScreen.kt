/*
 * Closed set of destinations the debug menu state can request.
 */
package com.evdatec.ui.debugmenu.fragment

sealed class DebugMenuRoutableScreen {
    object Settings : DebugMenuRoutableScreen()
    object Error : DebugMenuRoutableScreen()
    object Close : DebugMenuRoutableScreen()
}
