/*
 * Holds the visibility of each optional panel group; each one is GONE unless a state sets it.
 */
package com.evdatec.ui.carpark

import android.view.View

data class CarParkViewState(
    val opngoViewsVisibility: Int = View.GONE,
    val backButtonVisibility: Int = View.GONE,
    val selectButtonVisibility: Int = View.GONE,
    val bookingNotAvailableTextViewVisibility: Int = View.GONE,
    val externalSeasonTicketViewsVisibility: Int = View.GONE)
