/*
 * Abstract add-vehicle presenter with a form validity check and submission of a Vehicle, on top of
 * LifecycleHandler.
 */
package com.evdatec.ui.accountpage.accountaddvehicle;

import app.mvp.LifecycleHandler;
import app.realm.model.Vehicle;

public abstract class AddVehiclePresenter extends LifecycleHandler {

	public abstract boolean isFormValid();

	public abstract void submitVehicle(Vehicle vehicle);
}
