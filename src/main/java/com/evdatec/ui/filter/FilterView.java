package com.evdatec.ui.filter;

import app.mvp.BaseDialogView;

import java.util.List;

/**
 * A dialog-capable view. Its filter lists are untyped, so element types are unchecked.
 */
public interface FilterView extends BaseDialogView {

    void showFilters(List filters);

    void updateSelection(List filters);

    void onApplyFilters();

}
