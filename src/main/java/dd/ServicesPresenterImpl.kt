/*
 * Every change to the selection is written to the reservation manager's current reservation and
 * then passed through notifySelection, which pushes the list to the view and reports it as changed
 * or cleared. loadItems shows again whatever setupLists stored, which is an empty list before
 * setupLists has run.
 */
package dd

import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import com.evdatec.manager.ReservationManager
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

/**
 * Keeps the services a car park offers and the selection, which is the current reservation's list
 * of selected additional services (its total price counts them). Prices are shown in the currency
 * of the reservation's rate, else in the device locale's.
 */
class ServicesPresenterImpl(
    private val view: ServicesView,
    private val reservationManager: ReservationManager
) : ServicesPresenter {

    /**
     * Held so loadItems can show the same items again without being passed them.
     */
    private var items = ArrayList<ParkingFeeItemResponse>()

    /**
     * Read again on every access, so it follows the reservation's current list and nothing is kept
     * here.
     */
    private val selected: ArrayList<ParkingFeeItemResponse>
        get() = reservationManager.reservation.selectedAdditionalServiceList

    override fun setupLists(items: ArrayList<ParkingFeeItemResponse>) {
        this.items = items
        // A null rate or a rate with no currency falls back to the currency of the default locale.
        val currency = reservationManager.reservation.parkingRate?.currency
            ?: Currency.getInstance(Locale.getDefault())
        view.setupAdditionalServiceAdapters(currency)
        view.setItemsList(items)
        view.updateSelectedItems(selected)
        // An existing selection is reported only when it is non-empty; an empty one is not
        // reported as cleared here.
        if (selected.isNotEmpty()) {
            // The view gets a copy, so its list does not follow later changes to the reservation's
            // list.
            view.onSelectionChanged(ArrayList(selected))
        }
        // Setup always ends in the collapsed state, after the lists are filled.
        collapse()
    }

    override fun loadItems() {
        view.setItemsList(items)
        view.updateSelectedItems(selected)
        onExpandClicked()
    }

    override fun onExpandClicked() {
        view.showExpandedState()
        view.highlightColumn()
    }

    override fun onCollapseClicked() {
        collapse()
    }

    override fun toggleItem(item: ParkingFeeItemResponse) {
        // Depends on the equals of ParkingFeeItemResponse to find the item already selected.
        if (selected.contains(item)) {
            reservationManager.reservation.removeAdditionalService(item)
        } else {
            reservationManager.reservation.addAdditionalService(item)
        }
        notifySelection()
    }

    override fun removeItem(item: ParkingFeeItemResponse) {
        reservationManager.reservation.removeAdditionalService(item)
        notifySelection()
    }

    override fun clearSelection() {
        reservationManager.reservation.clearSelectedAdditionalServiceList()
        notifySelection()
    }

    private fun notifySelection() {
        view.updateSelectedItems(selected)
        // Empty after the last item is removed or clearSelection runs; the view then gets an empty
        // copy.
        if (selected.isEmpty()) {
            view.onSelectionCleared(ArrayList(selected))
        } else {
            view.onSelectionChanged(ArrayList(selected))
        }
    }

    private fun collapse() {
        view.showCollapsedState()
        view.resetColumn()
        // With a selection, the collapsed state shows the selected services, so the title is shown
        // only when nothing is selected.
        if (selected.isEmpty()) {
            view.showCollapsedTitle()
        }
    }
}
