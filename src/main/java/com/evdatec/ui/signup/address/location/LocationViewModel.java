/*
 * An abstract LifecycleHandler subtype for the location step; it declares no members of its own.
 */
package com.evdatec.ui.signup.address.location;

import app.mvp.LifecycleHandler;

public abstract class LocationViewModel extends LifecycleHandler {
}
