package com.evdatec.ui.launcher;

import app.mvp.View2;

/**
 * showTosApproval and hideLoading are separate calls, and neither implies the other here.
 */
public interface LauncherNavigation extends View2 {
    void showProgress();

    void showRetry();

    void showMaintenance();

    void navigateNext();

    void showTosApproval();
    
    void hideLoading();
}
