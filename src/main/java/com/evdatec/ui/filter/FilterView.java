package com.evdatec.ui.filter;

import app.mvp.BaseDialogView;

import java.util.List;

/**
 * What the filter model reports to its presenter.
 */
public interface FilterView extends BaseDialogView {

    void showFilters(List<ParkingFeature> filters);

    void updateSelection(List<ParkingFeature> filters);

    void onApplyFilters();

}
