package com.evdatec.ui.missingaccountinformation;

import app.mvp.LifecycleHandler;

import java.util.List;

/**
 * Lifecycle-aware presenter contract; subclasses supply the item list that getItems reads and
 * setItems replaces.
 */
public abstract class MissingAccountInformationPresenter extends LifecycleHandler {
    /**
     * Raw List: this contract fixes no element type, so callers must cast each item themselves.
     */
    public abstract List getItems();

    public abstract void loadAccounts();

    public abstract void setItems(List list);
}
