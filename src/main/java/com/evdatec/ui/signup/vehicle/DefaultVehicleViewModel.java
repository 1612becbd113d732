/*
 * Final, non-abstract subclass of VehicleViewModel that adds no members of its own.
 */
package com.evdatec.ui.signup.vehicle;

public final class DefaultVehicleViewModel extends VehicleViewModel {
}
