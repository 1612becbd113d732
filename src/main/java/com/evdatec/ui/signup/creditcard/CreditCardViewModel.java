package com.evdatec.ui.signup.creditcard;

import app.mvp.LifecycleHandler;
import com.evdatec.domain.model.payment.LazAccountCardModel;

public abstract class CreditCardViewModel extends LifecycleHandler {
    public abstract void onAddCardClicked();

    /**
     * Drops the card after a failed payment step; errorRes is the string resource of the error.
     */
    public abstract void onCardDeleted(int errorRes);

    public abstract void onCardSelected(LazAccountCardModel card);

    public abstract void onCardUpdated(LazAccountCardModel card);
}
