package com.evdatec.ui.mostpopularproduct;

import app.mvp.BaseDialogView;

import java.util.List;

public interface MostPopularProductView extends BaseDialogView {
    void hideLoading();

    void showErrorMessage(String str);

    void showLoading();

    /**
     * Raw List: the element type is not fixed here.
     */
    void showProducts(List list);
}
