package view

import com.evdatec.domain.model.payment.LazAccountCardModel

/**
 * Receives what the payment provider's card form produces: the card, or an error.
 */
interface CardPaymentListener {

    fun onCreditCardSubmit(creditCard: LazAccountCardModel)

    fun onErrorRes(errorRes: Int)

    fun onErrorMessage(errorMessage: String)
}
