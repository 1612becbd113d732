/*
 * Screen add-vehicle UI; because it extends AddVehicleNavigation, every implementation also closes
 * the screen and opens vehicle details, alongside form errors, save-button state and save
 * feedback.
 */
package com.evdatec.ui.accountpage.accountaddvehicle;

import app.mvp.View2;

import com.evdatec.designsystem.view.button.ButtonUiState;

public interface AddVehicleView extends View2, AddVehicleNavigation {

	void hideAddVehicleForm();

	void showMakeError(String errorText);

	void setSaveButtonState(ButtonUiState state);

	void showVehicleError(String message);

	void showVehicleErrorRes(int titleRes);

	void showPlateHint(String hintText);

	void navigateBack();

	void showSaveSuccess();
}
