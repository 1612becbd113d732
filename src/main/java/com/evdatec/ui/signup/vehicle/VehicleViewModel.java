/*
 * Abstract LifecycleHandler for the vehicle step, extended by DefaultVehicleViewModel; it declares
 * nothing itself.
 */
package com.evdatec.ui.signup.vehicle;

import app.mvp.LifecycleHandler;

public abstract class VehicleViewModel extends LifecycleHandler {
}
