/*
 * Declares the screen calls for the duration wheel: filling it with time increments, showing
 * price, duration, minutes and time range, opening, closing, enabling, disabling or resetting the
 * picker, header and preview visibility, and moving to the next step.
 */
package com.evdatec.ui.reservation.duration.wheel;

import com.evdatec.data.dto.api.reservation.response.TimeIncrementResponse;
import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.parking.ParkingSelectionMode;
import com.evdatec.domain.model.reservation.ReservationType;

import app.mvp.View2;

import java.util.ArrayList;

import org.threeten.bp.ZonedDateTime;

public interface DurationWheelScreen extends View2 {

    /**
     * Gets the whole increment list and, as a separate argument, one TimeIncrementResponse.
     */
    void showWheelIncrements(ArrayList<TimeIncrementResponse> increments, TimeIncrementResponse response);

    /**
     * Price arrives as a currency string, a long amount, an int unit and an int position, the same
     * parameter types as showPriceSummary on the duration screen.
     */
    void showWheelPrice(String currency, long amount, int unit, int position);

    void showWheelTitle(String title);

    void showWheelSelectionMode(ParkingSelectionMode mode);

    void showWheelDuration(String duration);

    void showWheelAvailability();

    void resetWheel();

    void showWheelMinutes(int minutes);

    void openWheelPicker();

    void closeWheelPicker();

    void setWheelIndex(int index);

    void onWheelReset();

    void enableWheel();

    void disableWheel();

    void showWheelSnackbar();

    void showWheelPreview();

    void hideWheelPreview();

    void showWheelHeader(ReservationType type, String title);

    void showWheelStartTime(String time);

    void showWheelEmpty();

    void navigateToWheelNext();

    void hideWheelHeader();

    /**
     * Like showTimeRange on the duration screen, dates and times come as four separate
     * ZonedDateTime values.
     */
    void showWheelTimeRange(ZonedDateTime dateStart, ZonedDateTime dateEnd, ZonedDateTime timeStart, ZonedDateTime timeEnd);

    void showWheelSummary();

    void showWheelHint();

    void showWheelLocation(String location);

    void showWheelProgress();

    void setWheelButtonState(ButtonUiState state);
}
