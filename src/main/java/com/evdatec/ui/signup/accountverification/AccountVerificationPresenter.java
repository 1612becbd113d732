/*
 * Abstract verification presenter that adds nothing to the lifecycle base.
 */
package com.evdatec.ui.signup.accountverification;

import app.mvp.LifecycleHandler;

public abstract class AccountVerificationPresenter extends LifecycleHandler {
}
