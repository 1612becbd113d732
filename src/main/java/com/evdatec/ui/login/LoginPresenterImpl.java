/*
 * Final, empty LoginPresenter subclass whose behaviour comes entirely from LifecycleHandler.
 */
package com.evdatec.ui.login;

public final class LoginPresenterImpl extends LoginPresenter {}
