/*
 * Declares vehicle-step actions: enabling save, styling the vehicle button, and showing a hint, an
 * int error message, the list, a form built from a VehicleSpec, or a Vehicle's type.
 */
package com.evdatec.ui.signup.vehicle;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.ui.accountpage.accountaddvehicle.VehicleSpec;

import mvp.BaseView;
import app.realm.model.Vehicle;

public interface VehicleActions extends BaseView {
    void setSaveEnabled(boolean enabled);

    void setVehicleButtonStyle(ButtonUiState style);

    void showAddVehicleHint();

    void showVehicleError(int message);

    void showVehicleForm(VehicleSpec spec);

    void showVehicleList();

    void showVehicleType(Vehicle vehicle);
}
