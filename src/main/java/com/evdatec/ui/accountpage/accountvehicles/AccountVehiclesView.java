package com.evdatec.ui.accountpage.accountvehicles;

import com.evdatec.ui.base.BaseView;

import java.util.List;

public interface AccountVehiclesView extends BaseView {

	/**
	 * showAddButton comes with each list, so every update sets it again.
	 */
	void showVehicleList(List vehicles, boolean showAddButton);

	void showSelectedVehicles(List vehicles);

	void showErrorMessage(String message);

	void showEmptyVehicles();
}
