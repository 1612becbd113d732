/*
 * Abstract vehicles presenter over BasePresenter; getView narrows the base view to
 * AccountVehiclesView.
 */
package com.evdatec.ui.accountpage.accountvehicles;

import com.evdatec.ui.base.BasePresenter;

import app.realm.model.Vehicle;

public abstract class AccountVehiclesPresenter extends BasePresenter {

	@Override
	public AccountVehiclesView getView() {
		// The cast throws ClassCastException if a view of another type is attached.
		return (AccountVehiclesView) super.getView();
	}

	public abstract void loadVehicles();

	public abstract void deleteVehicle(Vehicle vehicle);
}
