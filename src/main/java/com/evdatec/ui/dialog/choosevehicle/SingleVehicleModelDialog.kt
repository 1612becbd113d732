/*
 * Builds a single-choice picker for Vehicle records. It places a VehicleModelListAdapter holding
 * the list, the optional current vehicle and both callbacks inside a BasicListDialog with the
 * VehicleListDialog style.
 */
package com.evdatec.ui.dialog.choosevehicle

import android.content.Context
import com.evdatec.R
import com.evdatec.adapter.VehicleModelListAdapter
import app.ui.dialog2.BasicListDialog
import app.realm.model.Vehicle

internal class SingleVehicleModelDialog(
    context: Context,
    vehicles: List<Vehicle>,
    vehicle: Vehicle?,
    onAddVehicleCallback: () -> Unit,
    onSelectedVehicleCallback: (Vehicle) -> Unit
) : BasicListDialog<Vehicle>(
    context,
    R.style.VehicleListDialog,
    VehicleModelListAdapter(vehicles, vehicle, onAddVehicleCallback, onSelectedVehicleCallback)
)
