/*
 * Abstract presenter that exposes the currency both as a java.util.Currency and as a code string,
 * and loads up-sell products.
 */
package com.evdatec.ui.mypurchase.upsell;

import java.util.Currency;

import app.mvp.LifecycleHandler;

public abstract class UpSellPresenter extends LifecycleHandler {
    public abstract Currency getCurrency();

    public abstract String getCurrencyCode();

    public abstract void loadUpSellProducts();
}
