/*
 * Shows one vehicle's licence plate and reports taps on it with the bound vehicle. bindVehicle
 * stores the vehicle and fills the plate, and the click handler reads that stored vehicle when
 * tapped.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.realm.model.Vehicle
import com.evdatec.designsystem.databinding.VehicleItemViewBinding

class VehicleItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var vehicle: Vehicle? = null
    private var binding: VehicleItemViewBinding? = null
    var onVehicleClickListener: ((Vehicle) -> Unit)? = null

    init {
        binding = VehicleItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        bindClick()
    }

    private fun bindClick() {
        // Reads the field at tap time, so the vehicle bound last is the one reported.
        binding?.container?.setOnClickListener { v -> handleClick(vehicle) }
    }

    private fun VehicleItemView.handleClick(vehicle: Vehicle?) {
        // Taps before any vehicle is bound, or after binding null, are ignored.
        if (vehicle != null) {
            onVehicleClickListener?.invoke(vehicle)
        }
    }

    fun bindVehicle(vehicle: Vehicle?) {
        this.vehicle = vehicle
        // Binding null keeps the plate text already shown.
        if (vehicle != null) {
            binding?.plate?.text = vehicle.readLicensePlate()
        }
    }
}
