/*
 * Abstract LifecycleHandler whose single declared entry point, onAcceptClicked, handles the accept
 * action.
 */
package com.evdatec.ui.signup.termsandconditions;

import app.mvp.LifecycleHandler;

public abstract class TermsAndConditionsViewModel extends LifecycleHandler {
    public abstract void onAcceptClicked();
}
