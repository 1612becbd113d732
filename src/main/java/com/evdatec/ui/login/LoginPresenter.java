/*
 * Abstract LifecycleHandler for login that declares no members of its own.
 */
package com.evdatec.ui.login;

import app.mvp.LifecycleHandler;

public abstract class LoginPresenter extends LifecycleHandler {

}
