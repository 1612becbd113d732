/*
 * Abstract LifecycleHandler subclass; every subclass must implement sendResetEmail, which takes
 * the email as a String.
 */
package com.evdatec.ui.accountpage.resetpassword;

import app.mvp.LifecycleHandler;

public abstract class ResetPasswordPresenter extends LifecycleHandler {

    public abstract void sendResetEmail(String email);
}
