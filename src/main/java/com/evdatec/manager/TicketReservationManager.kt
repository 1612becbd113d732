/*
 * Keeps one in-progress ticket payment in a TicketReservationDomainModel and lets screens set and
 * read its ticket number, payment card, car park and promo code in turn through the shared
 * instance. isTicketValid reports when the model is ready, and clearTicket swaps in a fresh model.
 */
package com.evdatec.manager

import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.reservation.TicketReservationDomainModel

class TicketReservationManager : TicketManager {
    /**
     * Public and reassignable, so outside code can replace the model as well as clearTicket.
     */
    lateinit var ticket: TicketReservationDomainModel

    init {
        ticket = TicketReservationDomainModel()
    }

    override fun setTicketId(ticketNumber: String) {
        ticket.userEnteredTicketNumber = ticketNumber
    }

    override fun getTicketId(): String? =
        ticket.userEnteredTicketNumber

    override fun setTicketCard(creditCard: CreditCard) {
        ticket.paymentCard = creditCard
    }

    override fun assignCarPark(carPark: CarPark) {
        ticket.carPark = carPark
    }

    override fun setPromoCode(promoCode: String) {
        ticket.promoCode = promoCode
    }

    override fun getTicketCard(): CreditCard? =
        ticket.paymentCard

    override fun getCarPark(): CarPark? =
        ticket.carPark

    override fun getPromoCode(): String? =
        ticket.promoCode

    override fun getTicketReservation(): TicketReservationDomainModel =
        ticket

    override fun isTicketValid(): Boolean {
       // Ticket number and promo code are not required; ticketInfo is set by no method here, so it
       // has to be filled on the model from getTicketReservation.
       return ticket.paymentCard!=null && ticket.ticketInfo!=null && ticket.carPark!=null
    }

    override fun clearTicket() {
        // Holders of the earlier model keep it unchanged.
        ticket = TicketReservationDomainModel()
    }

    companion object {
        val instance: TicketReservationManager = TicketReservationManager()
            get() = field
    }
}
