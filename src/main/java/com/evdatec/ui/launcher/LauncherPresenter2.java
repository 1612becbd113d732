/*
 * Abstract launcher LifecycleHandler that leaves start and a Context-taking checkPermissions to
 * subclasses.
 */
package com.evdatec.ui.launcher;

import android.content.Context;

import app.mvp.LifecycleHandler;

public abstract class LauncherPresenter2 extends LifecycleHandler {

    public abstract void start();

    public abstract void checkPermissions(Context context);
}
