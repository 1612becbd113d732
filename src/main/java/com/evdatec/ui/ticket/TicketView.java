/*
 * The operations that drive the ticket payment screen. The ticket, car park, duration, price,
 * promo code, payment method and pay controls are each shown, hidden, enabled or locked through
 * separate calls. Navigation to the map, promo code, add-card, login and thank-you screens, and
 * closing, also go through it. It extends View2, so whatever View2 declares comes with it.
 */
package com.evdatec.ui.ticket;

import com.evdatec.domain.model.account.PaymentMethod;
import com.evdatec.model.parcel.payment.TicketPassParcel;

import org.threeten.bp.ZonedDateTime;

import java.util.List;

import app.mvp.View2;

/**
 * The ticket payment screen: the ticket, its car park, duration and price, the promo code, the
 * payment method and the pay controls.
 */
public interface TicketView extends View2 {

    void showTicketNumber(String ticketNumber);

    void hideTicketItem();

    void showCarParkName(String name);

    void hideCarParkItem();

    void showStartTime(ZonedDateTime startTime);

    /**
     * The duration arrives already split into days, hours and minutes, so the caller does the
     * splitting, and this method formats nothing from a single total.
     */
    void showDuration(long days, long hours, long minutes);

    void showDurationGroup();

    /**
     * Takes the price as a ready-made string. Showing it is a separate call to showTotalPrice.
     */
    void setTotalPrice(String amount);

    void showTotalPrice();

    void showPaymentMethodItem();

    void showPaymentMethod(PaymentMethod paymentMethod);

    void showEmptyPaymentMethod();

    /**
     * Gets the whole list of methods plus one PaymentMethod on its own, next to the list.
     */
    void showPaymentMethods(List<PaymentMethod> paymentMethods, PaymentMethod method);

    void dismissPaymentMethods();

    void lockPaymentMethod();

    void unlockPaymentMethod();

    void showGooglePayButton();

    void hideGooglePayButton();

    void showPromoCodeGroup();

    void showPromoCodeItem(String formattedPrice, String promoCode);

    void showPromoCodeLoading();

    void showPromoCodeApplied(String promoCode);

    /**
     * One of three promo-code error forms. This one carries no detail, the next takes a string
     * resource id, and the one after takes a message string.
     */
    void showPromoCodeGenericError();

    void showPromoCodeErrorRes(int errorRes);

    void showPromoCodeErrorMessage(String errorMessage);

    /**
     * The flag tells the view whether the price should be shown again once the promo code is
     * cleared.
     */
    void resetPromoCode(boolean shouldShowPrice);

    void stopTicketDetailsLoading();

    void showSlider();

    void hideSlider();

    void enableSlider();

    void disableSlider();

    void showPurchaseLoading();

    void showPurchaseSuccess();

    void enableConfirmButton();

    void activateConfirmButton();

    void showConfirmButtonLoading();

    void hideConfirmButton();

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showGenericError();

    void hideKeyboard();

    void openMap();

    void openPromoCode();

    void openAddCreditCard();

    void openLogin();

    /**
     * One parcel serves both cases; the boolean says whether it is a ticket pass.
     */
    void openThankYou(TicketPassParcel ticketPassInfo, boolean isTicketPass);

    void close();
}
