/*
 * Abstract LifecycleHandler presenter for the missing-account-information flow. getItems returns
 * AccountInfoType values, but setItems takes MissingAccountInformationField objects, so the two
 * lists hold different element types.
 */
package com.evdatec.ui.missingaccountinformation;

import com.evdatec.ui.missingaccountinformation.field.MissingAccountInformationField;

import app.mvp.LifecycleHandler;

import java.util.List;

public abstract class MissingAccountInformationPresenter extends LifecycleHandler {
    /**
     * The missing parts of the account.
     */
    public abstract List<AccountInfoType> getItems();

    public abstract void loadAccounts();

    public abstract void setItems(List<MissingAccountInformationField> list);
}
