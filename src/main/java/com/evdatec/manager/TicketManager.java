/*
 * Declares getters and setters for one ticket's fields, plus a validity check, a reset and a
 * domain model view of the ticket.
 */
package com.evdatec.manager;

import com.evdatec.domain.model.account.CreditCard;
import com.evdatec.domain.model.carparkdata.CarPark;
import com.evdatec.domain.model.reservation.TicketReservationDomainModel;

/**
 * State of a single ticket in progress: its id, promo code, car park and payment card.
 */
public interface TicketManager {
    boolean isTicketValid();

    void assignCarPark(CarPark carPark);

    CarPark getCarPark();

    void setTicketId(String ticketId);

    void setPromoCode(String promoCode);

    String getTicketId();

    String getPromoCode();

    void setTicketCard(CreditCard card);

    CreditCard getTicketCard();

    void clearTicket();

    TicketReservationDomainModel getTicketReservation();

    /**
     * getCreditCard and setCreditCard forward to the ticket-card pair, so implementations supply
     * only getTicketCard and setTicketCard.
     */
    default CreditCard getCreditCard() {
        return getTicketCard();
    }

    default void setCreditCard(CreditCard card) {
        setTicketCard(card);
    }
}
