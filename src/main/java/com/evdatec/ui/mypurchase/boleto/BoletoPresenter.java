/*
 * Abstract presenter for a boleto screen. bindBoleto accepts a ready Boleto, and loadBoleto takes
 * no arguments.
 */
package com.evdatec.ui.mypurchase.boleto;

import com.evdatec.domain.model.account.Boleto;

import app.mvp.LifecycleHandler;

public abstract class BoletoPresenter extends LifecycleHandler {
    public abstract void bindBoleto(Boleto boleto);

    public abstract void loadBoleto();
}
