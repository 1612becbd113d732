/*
 * View2 contract the extend flow drives: clearing inputs, showing the payment option, title,
 * warning, range and field errors, going to payment, and handling the keyboard, dialogs and
 * closing the screen.
 */
package com.evdatec.ui.activitiespage.extend;

import org.threeten.bp.ZonedDateTime;

import app.mvp.View2;

public interface ActivitiesExtendView extends View2 {
    void clearInputs();

    /**
     * Both forms of the date are passed: the raw ZonedDateTime and the text to show for it.
     */
    void showPaymentOption(ZonedDateTime paymentDate, String formattedPaymentDate);

    void showTitle(String title);

    /**
     * Takes only text that is already formatted, whereas showPaymentOption also receives the raw
     * date.
     */
    void showWarning(String formattedLastPaymentDate);

    void showRange(String start, String end);

    void showDateError(String message);

    void showTimeError(String message);

    void navigateToPayment();

    void hideKeyboard();

    void finishScreen();

    void showDialogMessage(String message);

    void showProgressLabel(String message);

    void showErrorMessage(String message);

    void dismissDialog();

    void retryLoad();

    void showRequiredMessage(int dateRequired);

    void submitAmendment();
}
