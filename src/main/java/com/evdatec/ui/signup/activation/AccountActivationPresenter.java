/*
 * Abstract activation presenter whose subclasses supply the activation code as a string.
 */
package com.evdatec.ui.signup.activation;

import app.mvp.LifecycleHandler;

public abstract class AccountActivationPresenter extends LifecycleHandler {

    public abstract String getActivationCode();
}
