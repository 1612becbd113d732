/*
 * Abstract LifecycleHandler subclass with no members; ActivitiesWebViewPresenterImpl in this
 * package extends it.
 */
package com.evdatec.ui.activitiespage.activitieswebview;

import app.mvp.LifecycleHandler;

public abstract class ActivitiesWebViewPresenter extends LifecycleHandler {
}
