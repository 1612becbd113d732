package com.evdatec.ui.filter;

import app.mvp.View2;

import java.util.List;

/**
 * The filter screen: the features to choose from and the chosen ones.
 */
public interface FilterScreen extends View2 {
    void showFilterItems(List<ParkingFeature> items);
    void showSelectedFilters(List<ParkingFeature> selectedParameters);
    void showLoading();
    void hideLoading();
    void clearSelection();
    void showError();
}
