package dd

import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import java.util.ArrayList
import java.util.Currency

/**
 * The additional services list of the purchase screen: collapsed, it shows the selected services;
 * expanded, every service with a check box.
 */
interface ServicesView {

    fun setupAdditionalServiceAdapters(currency: Currency)

    fun setItemsList(items: ArrayList<ParkingFeeItemResponse>)

    fun updateSelectedItems(selectedFees: ArrayList<ParkingFeeItemResponse>)

    fun showExpandedState()

    fun showCollapsedState()

    fun showCollapsedTitle()

    fun highlightColumn()

    fun resetColumn()

    fun onSelectionChanged(selectedFees: List<ParkingFeeItemResponse>)

    fun onSelectionCleared(selectedFees: List<ParkingFeeItemResponse>)
}
