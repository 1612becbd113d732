/*
 * Builds a multi-choice vehicle picker. A VehicleSelectionAdapter receives the vehicles, the
 * current selection, the selection limit and the add-vehicle callback. The ListDialog base
 * receives the callback that takes the chosen list of VehicleDomainModel.
 */
package com.evdatec.ui.dialog.choosevehicle

import android.content.Context
import com.evdatec.R
import com.evdatec.adapter.VehicleSelectionAdapter
import com.evdatec.domain.model.reservation.VehicleDomainModel
import app.ui.dialog2.ListDialog

internal class VehicleListDialog(
    context: Context,
    vehicles: List<VehicleDomainModel>,
    selectedVehicles: List<VehicleDomainModel>,
    maxSelection: Int,
    onAddVehicleCallback: () -> Unit,
    onSelectedVehicleCallback: (List<VehicleDomainModel>) -> Unit,
) : ListDialog<VehicleDomainModel>(
    context = context,
    theme = R.style.VehicleListDialog,
    adapter = VehicleSelectionAdapter(vehicles, selectedVehicles, maxSelection, onAddVehicleCallback),
    onClickCallback = onSelectedVehicleCallback
)
