/*
 * Declares the presenter for the additional services list: setting up the offered items, expanding
 * and collapsing it, and changing the selection.
 */
package dd

import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import java.util.ArrayList

interface ServicesPresenter {

    fun setupLists(items: ArrayList<ParkingFeeItemResponse>)

    fun loadItems()

    fun onExpandClicked()

    fun onCollapseClicked()

    fun toggleItem(item: ParkingFeeItemResponse)

    fun removeItem(item: ParkingFeeItemResponse)

    fun clearSelection()
}
