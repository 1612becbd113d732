package com.evdatec.ui.reservation.calendar;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.reservation.ReservationType;

import app.mvp.View2;

import time.DateTime;

/**
 * Screen side of the calendar step. All dates use time.DateTime rather than java.time, so
 * implementations must accept that type.
 */
public interface ReservationCalendarScreen extends View2 {

    void showCalendarGrid();

    void showEmptyState();

    void showTitle(String title);

    void scrollToMonth(int position);

    void setDateSelectionEnabled(boolean enabled);

    void showReservationType(ReservationType type);

    void setContinueButtonState(ButtonUiState state);

    void showStartDate(DateTime startDate);

    void showEndDate(DateTime endDate);

    /**
     * Start and end come as separate values, unlike showStartDate and showEndDate, which each
     * carry one bound.
     */
    void showDateRange(DateTime startDate, DateTime endDate);

    void clearSelection();

    void highlightDate(DateTime date);

    void highlightRange(DateTime startDate, DateTime endDate);

    void showTimeSlots();

    void navigateToDurationStep();

    void showDatePicker();

    void showNoAvailability();

    void onNextMonth();

    void onPreviousMonth();
}
