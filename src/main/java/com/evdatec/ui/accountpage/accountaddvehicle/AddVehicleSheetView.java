/*
 * Dialog-sheet add-vehicle UI showing plate errors, resource messages, and a confirmation carrying
 * the plate and a fromNetwork flag.
 */
package com.evdatec.ui.accountpage.accountaddvehicle;

import app.mvp.BaseDialogView;

public interface AddVehicleSheetView extends BaseDialogView {

	void showPlateError(String errorText);

	void showMessageRes(int messageRes);

	void showVehicleConfirmation(String plate, boolean fromNetwork);
}
