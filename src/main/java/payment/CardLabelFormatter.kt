/*
 * Maps payment methods to drawable resource ids and builds a card description string from the
 * card's last digits. Icon lookup sits in the companion so it needs no instance, while the label
 * needs an instance and a Resources.
 */
package payment

import android.content.res.Resources
import com.evdatec.R
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.GPay
import com.evdatec.domain.model.account.PaymentMethod

/**
 *  Formats credit card labels and payment method icons
 */
class CardLabelFormatter {

    companion object {
        /**
         * Returns null for any PaymentMethod other than GPay, CreditCard or Boleto, so callers
         * must handle a missing icon.
         */
        fun getPaymentIcon(paymentMethod: PaymentMethod): Int? = when (paymentMethod) {
            is GPay -> getGPayIcon(paymentMethod)
            is CreditCard -> getCreditCardIcon(paymentMethod)
            is Boleto -> getBoletoIcon(paymentMethod)
            else -> null
        }

        private fun getCreditCardIcon(card: CreditCard): Int {
            return card.getCardIcon()
        }

        private fun getBoletoIcon(boleto: Boleto): Int {
            return R.drawable.vd_boleto
        }

        private fun getGPayIcon(pay: GPay): Int {
            return R.drawable.vd_gpay
        }

        fun CreditCard.getCardIcon(): Int {
            return com.evdatec.model.account.CreditCardType
                .fromString(cardType)
                .iconSquare
        }
    }

    fun formatCardLabel(resources: Resources, card: CreditCard): String {
        return resources.getString(
            R.string.last_visa_credit_card_description,
            lastFour(card.cardLast4Long)
        )
    }

    /**
     * takeLast(4) never throws: "4111111111111111" gives "1111", a shorter value such as "12" is
     * returned whole, and null becomes an empty string.
     */
    private fun lastFour(v: String?) =
        if (v != null) {
            v.takeLast(4)
        } else {
            ""
        }
}
