/*
 * Declares the home screen's display commands for a View2 implementer: a login prompt, last
 * activity, timeout and session-expiry handling, a countdown in whole seconds, reservation alerts
 * and dialogs, progress and error display, and refresh. It holds no state and fixes no call order.
 */
package com.evdatec.ui.homepage;

import app.mvp.View2;
import app.realm.model.ReservationItem;

import com.evdatec.domain.model.account.SessionTimer;
import com.evdatec.domain.model.parking.ParkingFlow;

public interface HomeScreen2 extends View2 {
    void showLoginPrompt();

    void hideContent();

    void showLastActivity();

    void showTimeoutDialog();

    void hideTimer();

    void showCountdown(int seconds);

    void showAlert(ReservationItem reservation);

    void showErrorMessage(String message);

    void showProgress();

    void hideProgress();

    void reloadData();

    void showSessionTimer(SessionTimer timer);

    void refreshHome();

    void showEmptyMessage();

    void showWelcome();

    void setSelectedParkingFlow(ParkingFlow parkingFlow);

    void showHome();

    void dismissDialogs();

    void onSessionExpired();

    void showDialog(ReservationItem reservation);

    void showTitle(String title);
}
