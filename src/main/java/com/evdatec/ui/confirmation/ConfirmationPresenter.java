/*
 * Abstract LifecycleHandler presenter; subclasses implement submit and report validity as a
 * boolean.
 */
package com.evdatec.ui.confirmation;

import app.mvp.LifecycleHandler;

public abstract class ConfirmationPresenter extends LifecycleHandler {

    public abstract void submit();

    public abstract boolean isValid();
}
