package com.evdatec.manager

/**
 * Whether business warnings are on screen. The app shows none, so they never are.
 */
class BusinessWarningsManager {

    fun isBusinessWarningsVisible(): Boolean = false
}
