/*
 * Abstract presenter for a reservation duration; subclasses take start and end times, expose the
 * chosen duration as a Kotlin Pair of two strings, and confirm it.
 */
package com.evdatec.ui.reservation.duration;

import app.mvp.LifecycleHandler;

import kotlin.Pair;

import org.threeten.bp.ZonedDateTime;

public abstract class ReservationDurationPresenter extends LifecycleHandler {

    public abstract void updateDuration(ZonedDateTime startTime, ZonedDateTime endTime);

    public abstract Pair<String, String> getSelectedDuration();

    public abstract void confirmDuration();
}
