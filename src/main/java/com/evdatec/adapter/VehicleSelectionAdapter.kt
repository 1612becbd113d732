/*
 * Vehicle picker list whose rows are built from the vehicle list with selection flags, plus one
 * trailing add-vehicle row. View type 0 marks vehicle rows and 1 the final row; bindItemView
 * branches on it, filling plate, make and model for vehicles and wiring the add callback for the
 * last row. The selected vehicles and maxSelection are passed to SelectionAdapter.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.evdatec.R
import com.evdatec.domain.model.reservation.VehicleDomainModel
import viewholders.SelectableViewHolder

class VehicleSelectionAdapter(
    private val vehicles: List<VehicleDomainModel>,
    private val selectedVehicles: List<VehicleDomainModel>,
    maxSelection: Int,
    private val onAddVehicleCallback: () -> Unit
) : SelectionAdapter<VehicleDomainModel>(selectedVehicles, maxSelection) {

    /**
     * Computed once on first access, so rows do not change if the input lists change afterwards.
     */
    private val rows by lazy {
        mapVehicleRows(vehicles, selectedVehicles)
    }

    private fun mapVehicleRows(
        vehicles: List<VehicleDomainModel>,
        selectedVehicles: List<VehicleDomainModel>
    ): List<SelectionAdapter.SelectableItem<VehicleDomainModel>> {
        return vehicles.map { item ->
            val selected = selectedVehicles.any { selected -> selected.idV3 == item.idV3 && selected.licensePlate == item.licensePlate }
            SelectionAdapter.SelectableItem(item, selected)
        }
    }

    private fun bindVehicle(view: View, item: VehicleDomainModel, selected: Boolean) = with(view) {
        findViewById<TextView>(R.id.vehicle_plateTextView).text = item.licensePlate
        // Make and model are joined with one space, so make A and model B show as "A B".
        findViewById<TextView>(R.id.vehicle_detailTextView).text = listOf(item.make, item.model).joinToString(" ")
        findViewById<CheckBox>(R.id.vehicle_checkBox).isSelected = selected
    }

    private fun bindAddButton(view: View) {
        view.setOnClickListener { onAddVehicleCallback() }
    }

    override fun getItems(): List<SelectionAdapter.SelectableItem<VehicleDomainModel>> {
        return rows
    }

    override fun getItemAt(position: Int): SelectionAdapter.SelectableItem<VehicleDomainModel>? {
        // getOrNull yields null for the trailing add-row position, so bindItemView skips it.
        return getItems().getOrNull(position)
    }

    // One extra row at the end for the add-vehicle button
    override fun getItemCount() = getItems().size + 1

    override fun getItemViewType(position: Int): Int {
        // With three vehicles, positions 0 to 2 return 0 and position 3, the extra row, returns 1.
        return if (position < getItems().size) 0 else 1
    }

    override fun bindItemView(holder: SelectableViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            bindAddButton(holder.itemView)
        } else {
            getItemAt(position)?.let { item -> bindVehicle(holder.itemView, item.getData(), item.isSelected()) }
        }
    }

    /**
     * Both branches return a VehicleViewHolder; only the inflated layout differs by view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder =
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_vehicle_selectable, parent, false
            )
            VehicleViewHolder(
                view
            )
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_add_vehicle, parent, false
            )
            VehicleViewHolder(
                view
            )
        }

    class VehicleViewHolder(view: View) : SelectableViewHolder(view) {
        /**
         * Checked rows colour the plate and detail dark blue; unchecked rows use black for the
         * plate and grey for the detail.
         */
        override fun setSelected(checked: Boolean) {
            itemView.findViewById<CheckBox>(R.id.vehicle_checkBox).isChecked = checked
            val plateColor = if (checked) getColor(itemView, R.color.colorDarkBlue) else getColor(
                itemView, R.color.colorBlack
            )
            val detailColor = if (checked) getColor(itemView, R.color.colorDarkBlue) else getColor(
                itemView, R.color.colorGrey3
            )
            itemView.findViewById<TextView>(R.id.vehicle_plateTextView).setTextColor(plateColor)
            itemView.findViewById<TextView>(R.id.vehicle_detailTextView).setTextColor(detailColor)
        }

        /**
         * Reads the selection back from the checkbox state rather than from the row data.
         */
        override fun isSelected() =
            itemView.findViewById<CheckBox>(R.id.vehicle_checkBox).isChecked
    }

    companion object
}
