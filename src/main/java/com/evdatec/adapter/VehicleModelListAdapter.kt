/*
 * A selectable list of vehicles with an extra add-vehicle row after the last vehicle. Vehicles,
 * the preselected vehicle and the selection callback go to BaseSelectableAdapter. This class
 * decides row types, binding and colors. The last position is always the add button, so even an
 * empty list shows one row. VehicleViewHolder keeps its own selected flag and recolors the text to
 * match.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdatec.R
import app.realm.model.Vehicle
import viewholders.SelectableViewHolder

class  VehicleModelListAdapter(vehicles: List<Vehicle>, selectedVehicle: Vehicle?,
                               private val onAddVehicleCallback: () -> Unit,
                               onSelectedVehicleCallback: (Vehicle) -> Unit) :
    BaseSelectableAdapter<Vehicle>(vehicles, selectedVehicle, onSelectedVehicleCallback) {

    companion object {
        /**
         * Row view types; any position below data.size is a VEHICLE.
         */
        private const val ADD_BUTTON = 1
        private const val VEHICLE = 0
    }

    private fun bindAddButton(view: View) {
        view.setOnClickListener { onAddVehicleCallback.invoke() }
    }

    /**
     * Make and model are joined with a space, using an empty string for a missing part; for
     * example make "Tesla" with no model gives "Tesla ". If both are missing the result is " ",
     * which is blank, so the description is hidden.
     */
    private fun bindVehicle(view: View, vehicle: Vehicle) {
        val licensePlateTextView = view.findViewById<TextView>(R.id.tvLicensePlate)
        licensePlateTextView.text = vehicle.readLicensePlate()

        val descriptionTextView = view.findViewById<TextView>(R.id.tvDescription)
        val description = listOf(vehicle.readMake() ?: "", vehicle.readModel() ?: "").joinToString(" ")
        descriptionTextView.text = description
        descriptionTextView.visibility = if (description.isBlank()) View.GONE else View.VISIBLE
    }

    /**
     * The add-button row binds only its click handler.
     */
    override fun bindItemView(holder: SelectableViewHolder, position: Int) {
        if (holder.itemViewType == ADD_BUTTON) {
            bindAddButton(holder.itemView)
        } else {
            getItem(position)?.let { bindVehicle(holder.itemView, it) }
        }
    }

    /**
     * getOrNull makes the add-button position, equal to data.size, return null instead of
     * throwing.
     */
    override fun getItem(position: Int): Vehicle? = data.getOrNull(position)

    // One extra row at the end for the add button
    override fun getItemCount(): Int = data.size + 1

    /**
     * With 2 vehicles, positions 0 and 1 are VEHICLE and position 2 is ADD_BUTTON.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < data.size) VEHICLE else ADD_BUTTON
    }

    /**
     * Both row types use VehicleViewHolder; only the layout differs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val view =
            if (viewType == VEHICLE) LayoutInflater.from(parent.context).inflate(R.layout.vehicle_selectable_row, parent, false)
            else LayoutInflater.from(parent.context).inflate(R.layout.btn_add_menu_layout, parent, false)
        return VehicleViewHolder(view)
    }

    class VehicleViewHolder(view: View) : SelectableViewHolder(view) {
        private var selected = false

        /**
         * Selected rows color both texts indigoGreen; unselected rows use indigoBlack for the
         * plate and indigoCarbonGray for the description. Views are looked up again on each call.
         */
        override fun setSelected(selected: Boolean) {
            this.selected = selected

            val licensePlateTextColor = if (selected) getColor(itemView, R.color.indigoGreen)
            else getColor(itemView, R.color.indigoBlack)

            val descriptionTextColor = if (selected) getColor(itemView, R.color.indigoGreen)
            else getColor(itemView, R.color.indigoCarbonGray)

            val licensePlateTextView = itemView.findViewById<TextView>(R.id.tvLicensePlate)
            licensePlateTextView.setTextColor(licensePlateTextColor)

            val descriptionTextView = itemView.findViewById<TextView>(R.id.tvDescription)
            descriptionTextView.setTextColor(descriptionTextColor)
        }

        /**
         * Returns the last value given to setSelected, false until that is called.
         */
        override fun isSelected(): Boolean {
            return selected
        }
    }
}
