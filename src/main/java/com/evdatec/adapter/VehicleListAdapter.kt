/*
 * Lists vehicles to pick from, with an extra add-vehicle row at the end. Selection handling comes
 * from BaseSelectableAdapter, which receives the vehicles, the preselected model and the selection
 * callback. This class supplies the row layouts, the view types and the text binding. Both kinds
 * of row use VehicleViewHolder, which recolors its texts when selected.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdatec.domain.model.reservation.VehicleDomainModel
import viewholders.BaseViewHolder

class VehicleListAdapter(
    vehicles: List<VehicleDomainModel>,
    model: VehicleDomainModel?,
    private val onAddVehicleCallback: () -> Unit,
    onSelectedVehicleCallback: (VehicleDomainModel) -> Unit
) : BaseSelectableAdapter<VehicleDomainModel>(vehicles, model, onSelectedVehicleCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view type comes from getItemViewType, so only the rows past the vehicles inflate the
        // add-button layout.
        return if (viewType == VIEW_TYPE_VEHICLE) {
            val view = LayoutInflater.from(parent.context).inflate(
                com.evdatec.R.layout.item_vehicle,
                parent, false
            )
            VehicleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                com.evdatec.R.layout.item_add_button,
                parent, false
            )
            VehicleViewHolder(view)
        }
    }

    override fun bindItemView(holder: BaseViewHolder, position: Int) {
        // The add row gets only its click listener. Vehicle rows get their text from getItem,
        // which returns null past the vehicles.
        if (holder.itemViewType == VIEW_TYPE_ADD_VEHICLE)
            bindAddVehicleButton(holder.itemView)
        else
            getItem(position)?.let { bindVehicleItem(holder.itemView, it) }
    }

    /**
     * getOrNull yields null for the add-button position instead of throwing.
     */
    override fun getItem(position: Int) = data.getOrNull(position)

    // One extra row at the end holds the add-vehicle button
    override fun getItemCount() = data.size + 1
    /**
     * With 3 vehicles there are 4 rows. Positions 0 to 2 are vehicles, and position 3, which
     * equals data.size, is the add button.
     */
    override fun getItemViewType(position: Int) =
        if (position < data.size) VIEW_TYPE_VEHICLE else VIEW_TYPE_ADD_VEHICLE

    private fun bindAddVehicleButton(view: View) {
        view.setOnClickListener {
            onAddVehicleCallback.invoke()
        }
    }

    private fun bindVehicleItem(view: View, model: VehicleDomainModel) {
        view.findViewById<TextView>(com.evdatec.R.id.tvVehicleItemLicensePlate).text =
            model.licensePlate
        view.findViewById<TextView>(com.evdatec.R.id.tvVehicleItemMakeModel).apply {
            // Make and model are joined with a space, so when both are empty the text is " ". That
            // is blank, so the view is hidden.
            text = listOf(model.make, model.model).joinToString(" ")
            visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    class VehicleViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * Kept locally, so isSelected reports what setSelected last set.
         */
        private var selected = false

        /**
         * A selected row uses orange for both texts. An unselected row uses white for the plate
         * and gray for make and model.
         */
        override fun setSelected(selected: Boolean) {
            this.selected = selected
            val color = if (selected) {
                getColor(itemView, com.evdatec.R.color.color_orange)
            } else {
                getColor(itemView, com.evdatec.R.color.white)
            }
            val subTextColor = if (selected) {
                getColor(itemView, com.evdatec.R.color.color_orange)
            } else {
                getColor(itemView, com.evdatec.R.color.color_gray)
            }
            itemView.findViewById<TextView>(com.evdatec.R.id.tvVehicleItemLicensePlate)
                .setTextColor(color)

            itemView.findViewById<TextView>(com.evdatec.R.id.tvVehicleItemMakeModel)
                .setTextColor(subTextColor)
        }

        override fun isSelected() = selected

    }

    companion object {
        /**
         * The two values must differ, since they pick both the layout and the binding.
         */
        private const val VIEW_TYPE_VEHICLE = 0
        private const val VIEW_TYPE_ADD_VEHICLE = 1
    }

}
