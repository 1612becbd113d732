/*
 * Callbacks that TicketPresenterImpl implements, so the model can report the car park search,
 * ticket loading, payment-method choice, promo outcome and payment result.
 */
package com.evdatec.ui.ticket;

import com.evdatec.domain.model.account.CreditCard;
import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.reservation.TicketInfoDomainModel;

/**
 * What the ticket model reports back to its presenter.
 */
public interface TicketCallbacks {

    void showSelectedPark(CarPark carPark);

    /**
     * TicketPresenterImpl answers with a nearby search from the last GPS fix, falling back to
     * showNoParkingFound, which opens the map.
     */
    void showNoParkingPlace();

    void showNoParkingFound();

    void showParkingLocation(CarPark carPark);

    void showResult();

    void showProgress();

    void hideProgress();

    void showTicketInfo(TicketInfoDomainModel ticketInfo);

    void showTicketInfoError();

    void showError(String errorMessage);

    void showPaymentMethod(PaymentMethod paymentMethod);

    void showCreditCard(CreditCard creditCard);

    void showPaymentOptions();

    void showPromoApplied(String promoCode);

    void showInvalidPromo();

    void showPromoError(String errorMessage);

    /**
     * Takes a string resource id, which the presenter shows as a promo-code error.
     */
    void showErrorMessage(int messageRes);

    void showPaymentSuccess();

    void showPaymentFailed();

    void showPaymentError(String errorMessage);
}
