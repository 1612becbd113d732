package com.evdatec.ui.updateparker

import app.mvp.LifecycleHandler
import app.realm.model.Vehicle
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel

/**
 * Model of the update-parker screen: the pass, its vehicles and the chosen ones, and the update
 * sent to the portal. It reports to its presenter through UpdateParkerPresenterContract.
 */
abstract class UpdateParkerModelBase : LifecycleHandler() {

    abstract fun isLoading(): Boolean

    abstract fun loadPassInfo(model: UpdateParkerPassInfoDomainModel?)

    /**
     * The pass's vehicles with the account's, one for each licence plate.
     */
    abstract fun mergeVehicles(accountVehicles: List<Vehicle>): List<Vehicle>

    abstract fun loadUserInfo()

    abstract fun submitParkerUpdate(firstName: String?, lastName: String?, email: String?, isSelfService: Boolean)

    abstract fun setSelectedVehicles(vehicles: List<Vehicle>)

    abstract fun getSelectedVehicles(): ArrayList<Vehicle>
}
