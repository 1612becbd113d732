/*
 * Abstract presenter declaring submitPromoCode, which takes the code text, and validatePromoCode,
 * which takes no arguments.
 */
package com.evdatec.ui.mypurchase.promocode;

import app.mvp.LifecycleHandler;

public abstract class PromoCodePresenter2 extends LifecycleHandler {
    public abstract void submitPromoCode(String str);

    public abstract void validatePromoCode();
}
