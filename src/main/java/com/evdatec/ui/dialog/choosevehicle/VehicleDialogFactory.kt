/*
 * Chooses which vehicle-selection dialog to build from the maximum number of vehicles that may be
 * picked. There are two parallel paths, one for VehicleDomainModel and one for Vehicle, and both
 * follow the same rule. Below one pick gives no dialog, exactly one gives a single-choice dialog,
 * and more gives a multi-choice list dialog.
 */
package com.evdatec.ui.dialog.choosevehicle

import android.content.Context
import com.evdatec.domain.model.reservation.VehicleDomainModel
import app.ui.dialog2.BaseTitledDialog
import app.realm.model.Vehicle

/**
 * The constructor is private and the class is abstract, so nothing can create an instance. It is
 * used only through its companion functions.
 */
internal abstract class VehicleDialogFactory private constructor() {

    companion object {
        fun create(
            context: Context,
            vehicles: List<VehicleDomainModel>,
            selectedVehicles: List<VehicleDomainModel>,
            maxSelection: Int,
            onAddVehicleCallback: () -> Unit,
            onSelectedVehicleCallback: (List<VehicleDomainModel>) -> Unit,
        ): BaseTitledDialog? {
            return when {
                // Zero or a negative limit returns null, so callers must handle getting no dialog.
                maxSelection < 1 -> null
                // Only the first selected vehicle, if there is one, is preselected. Any others in
                // selectedVehicles are ignored.
                maxSelection == 1 -> SingleVehicleDialog(
                    context,
                    vehicles,
                    selectedVehicles.firstOrNull(),
                    onAddVehicleCallback
                ) { onSelectedVehicleCallback(listOf(it)) }
                else -> VehicleListDialog(
                    context,
                    vehicles,
                    selectedVehicles,
                    maxSelection,
                    onAddVehicleCallback,
                    onSelectedVehicleCallback,
                )
            }
        }

        fun createForModels(
            context: Context,
            vehicles: List<Vehicle>,
            selectedVehicles: List<Vehicle>,
            maxSelection: Int,
            onAddVehicleCallback: () -> Unit,
            onSelectedVehicleCallback: (List<Vehicle>) -> Unit,
        ): BaseTitledDialog? {
            // This uses the same rule as create, for example a maxSelection of 3 builds a
            // VehicleModelListDialog that allows up to 3 picks.
            return when {
                maxSelection < 1 -> null
                maxSelection == 1 -> SingleVehicleModelDialog(
                    context,
                    vehicles,
                    selectedVehicles.firstOrNull(),
                    onAddVehicleCallback
                ) { onSelectedVehicleCallback(listOf(it)) }
                else -> VehicleModelListDialog(
                    context,
                    vehicles,
                    selectedVehicles,
                    maxSelection,
                    onAddVehicleCallback,
                    onSelectedVehicleCallback,
                )
            }
        }
    }
}
