/*
 * Abstract LifecycleHandler for the main page that declares no members.
 */
package com.evdatec.ui.mainpage;

import app.mvp.LifecycleHandler;

public abstract class MainPresenter extends LifecycleHandler {
}
