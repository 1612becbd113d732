/*
 * Launch outcomes the view must handle: moving to main, home or login, the update, no-internet and
 * error states, and finishing.
 */
package com.evdatec.ui.launcher;

import app.mvp.BaseDialogView;

/**
 * Launcher screen view.
 */
public interface LauncherView extends BaseDialogView {

    void navigateToMain();

    void navigateToHome();

    void navigateToLogin();

    void showUpdate();

    void showNoInternet();

    void showError();

    void finishLaunch();

    void showLogo();

}
