package com.evdatec.ui.filter;

import app.mvp.View2;

import java.util.List;

/**
 * Both lists are raw, so callers must agree on element types.
 */
public interface FilterScreen extends View2 {
    void showFilterItems(List items);
    void showSelectedFilters(List selectedParameters);
    void showLoading();
    void hideLoading();
    void clearSelection();
    void showError();
}
