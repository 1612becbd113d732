package com.evdatec.manager

import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.reservation.TicketReservationDomainModel

class TicketReservationManager : TicketManager {
    override lateinit var ticket: TicketReservationDomainModel

    init {
        ticket = TicketReservationDomainModel()
    }

    override fun setTicketId(ticketNumber: String) {
        ticket.userEnteredTicketNumber = ticketNumber
    }

    /**
     * Returns the value set by setTicketCode, not by setTicketId.
     */
    override val ticketId: String?
        get() = ticket.promoCode

    override fun setTicketCard(creditCard: CreditCard) {
        ticket.paymentCard = creditCard
    }

    override fun assignCarPark(carPark: CarPark) {
        ticket.carPark = carPark
    }

    override fun setTicketCode(promoCode: String) {
        ticket.promoCode = promoCode
    }

    override val ticketCard: CreditCard?
        get() = ticket.paymentCard

    override val carPark2: CarPark?
        get() = ticket.carPark

    /**
     * Returns the value set by setTicketId.
     */
    override val ticketCode: String?
        get() = ticket.userEnteredTicketNumber

    override fun isTicketValid(): Boolean {
       // Also requires ticketInfo, which none of the setters here assign.
       return ticket.paymentCard!=null && ticket.ticketInfo!=null && ticket.carPark!=null
    }

    override fun clearTicket() {
        // Replaces the ticket, so previously obtained references keep the old data.
        ticket = TicketReservationDomainModel()
    }

    companion object {
        val instance: TicketReservationManager = TicketReservationManager()
            get() = field
    }
}
