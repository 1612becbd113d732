/*
 * Holds a single BaseView reference, which is null until setView is called, and getView returns it
 * unchanged.
 */
package com.evdatec.ui.base;

public abstract class BasePresenter {
    private BaseView view;

    public BaseView getView() {
        return view;
    }

    public void setView(BaseView view) {
        this.view = view;
    }
}
