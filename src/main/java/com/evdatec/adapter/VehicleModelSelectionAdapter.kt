/*
 * Lists vehicles with a checkbox each, marks those that match the given selection, and ends with
 * an add-vehicle row. The selection list and the limit go to SelectionAdapter. This class builds
 * the rows by pairing each vehicle with whether it is selected, picks the layout for each
 * position, and fills in plate, make and model. The add row has no backing item and only calls
 * back to the owner.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.evdatec.R
import app.realm.model.Vehicle
import viewholders.SelectableViewHolder

class VehicleModelSelectionAdapter constructor(
    private val vehicles: List<Vehicle>,
    private val selectedVehicles: List<Vehicle>,
    maxSelection: Int,
    private val onAddVehicleCallback: () -> Unit
) : SelectionAdapter<Vehicle>(selectedVehicles, maxSelection) {
    /**
     * Renames the JVM getter of this lazy property so it does not clash with the getItems()
     * override. The merge runs once on first access, so the selection flags are computed only
     * then.
     */
    @get:JvmName("getMergedItems")
    private val items by lazy { mergeSelection(vehicles, selectedVehicles) }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VehicleViewHolder {
        val layoutId = if (viewType == VIEW_TYPE_ITEM) {
            R.layout.list_row_vehicle
        } else {
            R.layout.fragment_list_vehicles_add_button
        }

        return VehicleViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
    }

    override fun bindItemView(
        holder: SelectableViewHolder,
        position: Int
    ) {
        // The add row has no item. getItemAt returns null past the end of the list, and a missing
        // item leaves the row unbound.
        if (holder.itemViewType == VIEW_TYPE_ADD) {
            bindAddButton(holder.itemView)
        } else {
            getItemAt(position)?.let {
                bindVehicleRow(holder.itemView, it.getData(), it.isSelected())
            }
        }
    }

    override fun getItems(): List<SelectableItem<Vehicle>> = items

    override fun getItemAt(position: Int): SelectableItem<Vehicle>? = items.getOrNull(position)

    /**
     * Example: with 3 vehicles getItemCount is 4, positions 0 to 2 are vehicle rows, and position
     * 3 is the add row.
     */
    override fun getItemViewType(position: Int): Int = if (position < items.size) {
        VIEW_TYPE_ITEM
    } else {
        VIEW_TYPE_ADD
    }

    // The last row is the "add vehicle" button.
    override fun getItemCount(): Int = items.size + 1

    private fun bindVehicleRow(
        root: View,
        vehicle: Vehicle,
        isSelected: Boolean
    ) {
        root.findViewById<TextView>(R.id.tv_number).text = vehicle.readLicensePlate()
        root.findViewById<TextView>(R.id.tv_model).text =
            listOf(vehicle.readMake(), vehicle.readModel()).joinToString(" ")
        // This sets the checkbox's view-selected state; its checked state and the text colours are
        // set by VehicleViewHolder.setSelected.
        root.findViewById<CheckBox>(R.id.cb_selected).isSelected = isSelected
    }

    private fun bindAddButton(root: View) {
        root.setOnClickListener(::onAddClick)
    }

    private fun onAddClick(view: View) {
        onAddVehicleCallback.invoke()
    }

    private fun mergeSelection(
        vehicles: List<Vehicle>,
        selected: List<Vehicle>
    ) = vehicles.map { vehicle ->
        vehicle.run {
            // Matches on state and license plate rather than object identity, so a separately
            // loaded copy of the same vehicle still counts as selected.
            val selection = selected.any {
                it.readState() == readState() && it.readLicensePlate() == readLicensePlate()

            }
            SelectableItem(this, selection)
        }
    }

    class VehicleViewHolder(
        itemView: View
    ) : SelectableViewHolder(itemView) {

        override fun isSelected() = itemView.findViewById<CheckBox>(R.id.cb_selected).isChecked

        /**
         * Selected rows draw both lines in coral red. Otherwise the plate is black and the make
         * and model are shadow grey.
         */
        override fun setSelected(selected: Boolean) {
            itemView.findViewById<CheckBox>(R.id.cb_selected).isChecked = selected

            val primaryTextColor = if (selected) {
                getColor(itemView, R.color.coral_red)
            } else {
                getColor(itemView, R.color.black)
            }

            val secondaryTextColor = if (selected) {
                getColor(itemView, R.color.coral_red)
            } else {
                getColor(itemView, R.color.shadow_grey)
            }

            itemView.findViewById<TextView>(R.id.tv_number).setTextColor(primaryTextColor)
            itemView.findViewById<TextView>(R.id.tv_model).setTextColor(secondaryTextColor)
        }
    }

    companion object {

        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_ADD = 1
    }
}
