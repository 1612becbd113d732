/*
 * Builds a single-choice vehicle picker. It hands the vehicle list, the preselected entry (which
 * may be null) and both callbacks straight to a VehicleListAdapter, shown in a BasicListDialog
 * with the VehicleListDialog style.
 */
package com.evdatec.ui.dialog.choosevehicle

import android.content.Context
import com.evdatec.R
import com.evdatec.adapter.VehicleListAdapter
import com.evdatec.domain.model.reservation.VehicleDomainModel
import app.ui.dialog2.BasicListDialog

internal class SingleVehicleDialog(
    context: Context,
    vehicles: List<VehicleDomainModel>,
    model: VehicleDomainModel?,
    onAddVehicleCallback: () -> Unit,
    onSelectedVehicleCallback: (VehicleDomainModel) -> Unit
) : BasicListDialog<VehicleDomainModel>(
    context,
    R.style.VehicleListDialog,
    VehicleListAdapter(
        vehicles,
        model,
        onAddVehicleCallback,
        onSelectedVehicleCallback
    )
)
