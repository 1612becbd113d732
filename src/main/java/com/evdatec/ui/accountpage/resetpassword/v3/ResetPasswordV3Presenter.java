/*
 * Abstract LifecycleHandler subclass that declares no members of its own.
 */
package com.evdatec.ui.accountpage.resetpassword.v3;

import app.mvp.LifecycleHandler;

public abstract class ResetPasswordV3Presenter extends LifecycleHandler {
}
