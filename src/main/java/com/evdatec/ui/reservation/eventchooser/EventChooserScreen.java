/*
 * Declares the screen calls for choosing an event: event options and name, a ParkingTime, date and
 * price, header, spinner and empty-state visibility, the button state, reset and navigation to
 * event details.
 */
package com.evdatec.ui.reservation.eventchooser;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.event.Event;
import com.evdatec.domain.model.reservation.ParkingTime;

import app.mvp.View2;

import java.util.List;

public interface EventChooserScreen extends View2 {

    void showParkingTime(ParkingTime start);

    void showEventDate();

    void showEventPrice();

    void hideEventSpinner();

    void resetEventChooser();

    void showEventName(String name);

    void clearEventSelection();

    void setEventButtonState(ButtonUiState state);

    void showEventHeader();

    void showEventEmpty();

    void showEventOptions(List<Event> options);

    void showEventSpinner();

    void navigateToEventDetails();

    void hideEventHeader();
}
