/*
 * Plain interface with no base view, covering the login prompt, its button state, errors and
 * navigation to login.
 */
package com.evdatec.ui.scanticketpage;

import com.evdatec.designsystem.view.button.ButtonUiState;

public interface ScanTicketLoginView {

    void hideLoginPrompt();

    void navigateToLogin();

    void setLoginButtonState(ButtonUiState state);

    void showLoginError(String error);

    void showLoginPrompt();
}
