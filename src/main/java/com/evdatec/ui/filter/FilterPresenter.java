package com.evdatec.ui.filter;

import app.mvp.LifecycleHandler;

import java.util.List;

/**
 * The filter screen's model: the available features and the chosen ones.
 */
public abstract class FilterPresenter extends LifecycleHandler {

    public abstract void loadFilters();

    public abstract void setFilters(List<ParkingFeature> filters);

    public abstract void applyFilters();

}
