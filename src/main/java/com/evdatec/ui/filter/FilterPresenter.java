package com.evdatec.ui.filter;

import app.mvp.LifecycleHandler;

import java.util.List;

/**
 * setFilters takes an untyped list, as FilterView's methods do.
 */
public abstract class FilterPresenter extends LifecycleHandler {

    public abstract void loadFilters();

    public abstract void setFilters(List filters);

    public abstract void applyFilters();

}
