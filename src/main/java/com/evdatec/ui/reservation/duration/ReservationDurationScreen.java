/*
 * Declares what a presenter can drive on the duration screen: availability, summary, price, start
 * time and time range, an overlap warning, progress, the time wheel, edit mode, the next button
 * and navigation to products.
 */
package com.evdatec.ui.reservation.duration;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.reservation.ReservationType;

import app.mvp.View2;

import org.threeten.bp.ZonedDateTime;

public interface ReservationDurationScreen extends View2 {

    void showAvailability();

    void showDurationHint();

    /**
     * Time zones come as id strings, one for the start and one for the end, plus an offset already
     * formatted as text.
     */
    void showSummary(ReservationType type, String startTimeZoneId, String endTimeZoneId, String offsetText);

    /**
     * Takes a long named title together with two int indices; what they select is left to the
     * implementation.
     */
    void showPriceSummary(String date, long title, int startIndex, int endIndex);

    void showStartTime(String timeUtils);

    void showOverlapWarning();

    void navigateToProducts();

    void showProgress();

    void showDurationMinutes(int minutes);

    void showNoDuration();

    void showParkingName(String name);

    void clearDurationSelection();

    void openTimeWheel();

    void closeTimeWheel();

    void showEditMode();

    void showReservationDetails();

    void setNextButtonState(ButtonUiState state);

    /**
     * Dates and times arrive as four separate ZonedDateTime values and are not merged here.
     */
    void showTimeRange(ZonedDateTime dateStart, ZonedDateTime dateEnd, ZonedDateTime timeStart, ZonedDateTime timeEnd);

    void showLocation(String location);

    void resetDuration();

    void hideProgress();

    void showCurrency(String currency);
}
