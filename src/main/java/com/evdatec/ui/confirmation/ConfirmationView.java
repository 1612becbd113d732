/*
 * View2 contract for a confirmation screen: loading, button and enabled states, errors, status,
 * messages, success, date, reference, payment date, warning, receipt and details, plus dismissing,
 * closing and going home.
 */
package com.evdatec.ui.confirmation;

import app.mvp.View2;

import org.threeten.bp.ZonedDateTime;

public interface ConfirmationView extends View2 {

    void showLoading();

    void hideLoading();

    /**
     * Sets the ticket and calendar buttons together, one flag for each.
     */
    void setButtons(boolean ticketEnabled, boolean calendarEnabled);

    void setEnabled();

    void dismiss();

    void showError(String message);

    void showStatus();

    void showMessage(String message, int messageRes);

    void showSuccess();

    void showDate(String date);

    void showRetry();

    void showTitle(String title);

    void navigateHome();

    void close();

    void showReference(String reference);

    void showPaymentMethod(ZonedDateTime paymentDate);

    void showWarning();

    void hideKeyboard();

    void showReceipt();

    void showDetails();
}
