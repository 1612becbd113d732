/*
 * Abstract calendar presenter on the lifecycle base; subclasses implement loading and refreshing
 * the calendar.
 */
package com.evdatec.ui.reservation.calendar;

import app.mvp.LifecycleHandler;

public abstract class ReservationCalendarPresenter extends LifecycleHandler {

    public abstract void loadCalendar();

    public abstract void refreshCalendar();
}
