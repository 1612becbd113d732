/*
 * Vehicle list display with loading and empty-state toggles, an add-vehicle button and errors; it
 * extends no other interface.
 */
package com.evdatec.ui.accountpage.accountvehicles;

import java.util.List;

import app.realm.model.Vehicle;

public interface AccountVehiclesListView {

	void showVehicles(List<Vehicle> vehicles);

	void showLoading();

	void hideLoading();

	void showEmptyState();

	void hideEmptyState();

	void showAddVehicleButton();

	void showErrorRes(int titleRes);

	void showErrorMessage(String message);
}
