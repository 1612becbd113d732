/*
 * Abstract event chooser presenter: subclasses load events, take a chosen Event, and take a
 * ParkingTime slot chosen under a string id.
 */
package com.evdatec.ui.reservation.eventchooser;

import com.evdatec.domain.model.event.Event;
import com.evdatec.domain.model.reservation.ParkingTime;

import app.mvp.LifecycleHandler;

public abstract class EventChooserPresenter extends LifecycleHandler {

    public abstract void loadEvents();

    public abstract void selectEvent(Event event);

    public abstract void selectEventTime(String id, ParkingTime slot);
}
