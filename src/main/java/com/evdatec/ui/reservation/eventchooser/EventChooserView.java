/*
 * View on BaseDialogView for event choice: it shows the event list, loading, an error given as
 * plain text, and a rate paired with its Event.
 */
package com.evdatec.ui.reservation.eventchooser;

import com.evdatec.domain.model.event.Event;
import com.evdatec.domain.model.reservation.DisplayRateDomainModel;

import app.mvp.BaseDialogView;

import java.util.List;

public interface EventChooserView extends BaseDialogView {

    void showEventList();

    void showEventError(String error);

    void showRateForEvent(DisplayRateDomainModel rate, Event ticket);

    void showEventLoading();

    void showEvents(List<Event> events);

    void hideEventLoading();
}
