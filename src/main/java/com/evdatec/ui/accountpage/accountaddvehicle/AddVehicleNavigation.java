/*
 * Navigation out of the add-vehicle flow: closing the screen or opening details for a VehicleSpec.
 */
package com.evdatec.ui.accountpage.accountaddvehicle;

public interface AddVehicleNavigation {

	void closeScreen();

	void openVehicleDetails(VehicleSpec vehicleSpec);
}
