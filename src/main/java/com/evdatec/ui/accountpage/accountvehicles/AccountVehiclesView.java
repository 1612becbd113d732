/*
 * Vehicles screen over BaseView: it shows the vehicle list with a flag for the add button, a list
 * of selected vehicles, errors, or an empty state.
 */
package com.evdatec.ui.accountpage.accountvehicles;

import com.evdatec.ui.base.BaseView;

import java.util.List;

import app.realm.model.Vehicle;

public interface AccountVehiclesView extends BaseView {

	void showVehicleList(List<Vehicle> vehicles, boolean showAddButton);

	void showSelectedVehicles(List<Vehicle> vehicles);

	void showErrorMessage(String message);

	void showEmptyVehicles();
}
