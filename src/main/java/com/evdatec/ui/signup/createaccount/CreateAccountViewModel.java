/*
 * An abstract LifecycleHandler for account creation that declares no methods of its own.
 */
package com.evdatec.ui.signup.createaccount;

import app.mvp.LifecycleHandler;

public abstract class CreateAccountViewModel extends LifecycleHandler {
}
