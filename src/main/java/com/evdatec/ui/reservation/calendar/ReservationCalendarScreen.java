/*
 * Declares the calls a presenter can make on the calendar screen: grid or empty state, title,
 * month scrolling, date selection, the reservation type, the continue button state, start and end
 * dates, highlights, time slots and moving on to the duration step.
 */
package com.evdatec.ui.reservation.calendar;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.reservation.ReservationType;

import app.mvp.View2;

import org.threeten.bp.ZonedDateTime;

/**
 * Screen side of the calendar step. All dates use ZonedDateTime rather than java.time, so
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

    void showStartDate(ZonedDateTime startDate);

    void showEndDate(ZonedDateTime endDate);

    /**
     * Receives both ends of the chosen range in one call, while showStartDate and showEndDate each
     * take one end.
     */
    void setParkingTimeResult(ZonedDateTime startDate, ZonedDateTime endDate);

    void clearSelection();

    void highlightDate(ZonedDateTime date);

    void highlightRange(ZonedDateTime startDate, ZonedDateTime endDate);

    void showTimeSlots();

    void navigateToDurationStep();

    void showDatePicker();

    void showNoAvailability();

    /**
     * Month paging by one step is declared here beside scrollToMonth's int position, so each
     * implementation supplies both.
     */
    void onNextMonth();

    void onPreviousMonth();
}
