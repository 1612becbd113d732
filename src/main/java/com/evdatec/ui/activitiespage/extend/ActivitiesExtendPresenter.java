/*
 * Abstract presenter for the extend flow; subclasses load data, take a ZonedDateTime payment date,
 * react to entered text by tag, and submit.
 */
package com.evdatec.ui.activitiespage.extend;

import org.threeten.bp.ZonedDateTime;

import app.mvp.LifecycleHandler;

public abstract class ActivitiesExtendPresenter extends LifecycleHandler {
    public abstract void loadData();

    public abstract void setPaymentMethod(ZonedDateTime paymentDate);

    public abstract void onTextEntered(String tag);

    public abstract void onSubmit();
}
