package com.evdatec.manager

/**
 * Whether a service popup is on screen. The app shows none, so it never is.
 */
class ServicePopupManager {

    fun isServicePopupVisible(): Boolean = false
}
