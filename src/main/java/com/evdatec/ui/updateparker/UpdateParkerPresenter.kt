/*
 * Declares the events that UpdateParkerActivity forwards to its presenter; the activity creates
 * UpdateParkerPresenter2 as the concrete subclass.
 */
package com.evdatec.ui.updateparker

import app.mvp.BasePresenter
import app.realm.model.Vehicle
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel

abstract class UpdateParkerPresenter(view: UpdateParkerView, model: UpdateParkerModelBase) :
    BasePresenter<UpdateParkerView, UpdateParkerModelBase>(view, model) {

    abstract fun onSubmit(
        firstName: String?,
        lastName: String?,
        emailAddress: String?,
        selfServiceEnabled: Boolean
    )

    /**
     * Called after each text edit and after each vehicle selection, always with a snapshot of the
     * whole form.
     */
    abstract fun onFieldsChanged(
        firstName: String?,
        lastName: String?,
        emailAddress: String?,
        selfServiceEnabled: Boolean
    )

    abstract fun onCancelClicked()

    abstract fun onActionClicked()

    abstract fun onChooseVehicles()

    abstract fun onCloseClicked()

    /**
     * The activity always passes a value cast from its intent extra.
     */
    abstract fun setPassInfo(passInfo: UpdateParkerPassInfoDomainModel?)

    abstract fun onMyDetailsChanged(isChecked: Boolean)

    abstract fun onSelfServiceChanged(isChecked: Boolean)

    abstract fun onVehiclesSelected(vehicleModels: List<Vehicle>)

    companion object {
        // Given to the activity's initPresenter.
        val TAG = UpdateParkerPresenter::class.java.simpleName
    }
}
