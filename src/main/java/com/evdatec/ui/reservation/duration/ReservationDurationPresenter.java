package com.evdatec.ui.reservation.duration;

import app.mvp.LifecycleHandler;

import common.Pair;

import time.DateTime;

/**
 * Duration presenter contract. Subclasses keep the range last given to updateDuration.
 */
public abstract class ReservationDurationPresenter extends LifecycleHandler {

    public abstract void updateDuration(DateTime startTime, DateTime endTime);

    /**
     * Pair is declared here without type arguments.
     */
    public abstract Pair getSelectedDuration();

    public abstract void confirmDuration();
}
