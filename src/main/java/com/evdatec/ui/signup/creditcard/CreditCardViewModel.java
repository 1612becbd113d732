package com.evdatec.ui.signup.creditcard;

import app.mvp.LifecycleHandler;
import com.evdatec.domain.model.payment.LazAccountCardModel;

public abstract class CreditCardViewModel extends LifecycleHandler {
    public abstract void onAddCardClicked();

    /**
     * Cards are removed by list index, but selected and updated by passing the card model itself.
     */
    public abstract void onCardDeleted(int cardIndex);

    public abstract void onCardSelected(LazAccountCardModel card);

    public abstract void onCardUpdated(LazAccountCardModel card);
}
