/*
 * Reads the available filters from settings and the saved selection from the reservation manager,
 * and writes a new selection back. Each result is sent to view, which is cast to FilterView, so
 * the view must implement that interface or a ClassCastException is thrown.
 */
package com.evdatec.ui.filter

import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager

class FilterModel(
    private val appConfigManager: ManagerProvider,
    private val reservationManager: ReservationManager
) : FilterPresenter() {

    override fun loadFilters() {
        val filters = appConfigManager.getSettingsManager().availableFilters
        (view as FilterView).updateSelection(filters)
    }

    override fun applyFilters() {
        (view as FilterView).showFilters(reservationManager.getCarParks())
    }

    override fun setFilters(filters: List<ParkingFeature>) {
        reservationManager.setCarParks(filters)
        (view as FilterView).onApplyFilters()
    }
}
