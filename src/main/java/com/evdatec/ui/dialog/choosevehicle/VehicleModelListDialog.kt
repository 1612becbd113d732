/*
 * Builds the multi-choice picker for Vehicle records. A VehicleModelSelectionAdapter holds the
 * list, the current selection, the limit and the add callback. The ListDialog base passes the
 * chosen Vehicles to onSelectedVehicleCallback.
 */
package com.evdatec.ui.dialog.choosevehicle

import android.content.Context
import com.evdatec.R
import com.evdatec.adapter.VehicleModelSelectionAdapter
import app.ui.dialog2.ListDialog
import app.realm.model.Vehicle

internal class VehicleModelListDialog(
    context: Context,
    vehicles: List<Vehicle>,
    selectedVehicles: List<Vehicle>,
    maxSelection: Int,
    onAddVehicleCallback: () -> Unit,
    onSelectedVehicleCallback: (List<Vehicle>) -> Unit,
) : ListDialog<Vehicle>(
    context = context,
    theme = R.style.VehicleListDialog,
    adapter = VehicleModelSelectionAdapter(vehicles, selectedVehicles, maxSelection, onAddVehicleCallback),
    onClickCallback = onSelectedVehicleCallback
)
