package com.evdatec.domain.model.reservation

import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.carparkdata.CarPark

/**
 * The parking ticket being paid: the number the user entered, a promo code, the car park, the
 * card, the ticket's details from the service and, once paid, the payment.
 */
data class TicketReservationDomainModel(
    var userEnteredTicketNumber: String? = null,
    var promoCode: String? = null,
    var paymentCard: CreditCard? = null,
    var carPark: CarPark? = null,
    var ticketInfo: TicketInfoDomainModel? = null,
    var paymentInfo: MakePaymentTicketDomainModel? = null
)
