/*
 * Lists the supported card brands, each with a display name, a CVC hint string resource and square
 * and wide icon drawables. DEFAULT stands for an unknown brand, with an empty name and 0 in place
 * of both icons. Detector.identify picks a brand by matching the full card number against
 * per-brand patterns, while fromString maps a display name back to its brand. Several brands share
 * the same CVC hint, and some reuse the square icon as the wide one.
 */
package com.evdatec.model.account

import com.evdatec.R

enum class CreditCardType {
    VISA {
        override val displayName: String
            get() = "Visa"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_visa

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_visa

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_visa_long
    },
    MASTERCARD {
        override val displayName: String
            get() = "MasterCard"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_visa

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_mastercard

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_mastercard_long
    },
    AMEX {
        override val displayName: String
            get() = "American Express"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_amex

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_amex_long
    },
    DISCOVER {
        override val displayName: String
            get() = "Discover"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_visa

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_discover

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_discover_long
    },
    DINERSCLUB {
        override val displayName: String
            get() = "Diners Club"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_visa

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_diners_club

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_diners_club
    },
    ELO {
        override val displayName: String
            get() = "Elo"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_visa

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_elo

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_elo
    },
    HIPERCARD {
        override val displayName: String
            get() = "Hipercard"

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_visa

        override val iconSquare: Int
            get() = R.drawable.bg_credit_card_hipercard

        override val iconRectangular: Int
            get() = R.drawable.bg_credit_card_hipercard
    },
    DEFAULT {
        override val displayName: String
            get() = ""

        override val CVCExplanation: Int
            get() = R.string.cvc_explanation_default

        // 0 is not a resource id, so callers must treat it as no icon.
        override val iconSquare: Int
            get() = 0

        override val iconRectangular: Int
            get() = 0
    };

    abstract val displayName: String
    abstract val CVCExplanation: Int
    abstract val iconSquare: Int
    abstract val iconRectangular: Int

    class Detector {
        companion object {
            fun identify(cardNumber: String): CreditCardType {
                // Brands are tried in declaration order and the first match wins, so for example a
                // 16-digit number starting 401178 fits both the VISA and ELO patterns and is
                // returned as VISA.
                for (type in values()) {
                    val regex = getRegex(type)
                    // matches needs the whole string to fit, so numbers with spaces or dashes fall
                    // through to DEFAULT; DEFAULT's null pattern is skipped.
                    if (regex?.matches(cardNumber) == true) {
                        return type
                    }
                }
                return DEFAULT
            }

            fun identifyByType(type: String): CreditCardType {
                // Known type codes currently all resolve to DEFAULT.
                when(type){
                    "V"->CreditCardType.Companion
                    "M"->CreditCardType.Companion
                    "AX"->CreditCardType.Companion
                    "NO"->{
                        CreditCardType.Companion
                    }
                    else-> return DEFAULT
                }
                return DEFAULT
            }
            
            private fun getRegex(type: CreditCardType): Regex? {
                return when (type) {
                    // 13 or 16 digits starting with 4.
                    VISA -> "^4[0-9]{12}(?:[0-9]{3})?$".toRegex()
                    // 16 digits starting 51 to 55, or in the 2221 to 2720 range.
                    MASTERCARD -> "^5[1-5][0-9]{14}$|^2(?:2(?:2[1-9]|[3-9][0-9])|[3-6][0-9][0-9]|7(?:[01][0-9]|20))[0-9]{12}$".toRegex()
                    // 15 digits starting 34 or 37.
                    AMEX -> "^3[47][0-9]{13}$".toRegex()
                    // 14 digits starting 300 to 305, 36 or 38.
                    DINERSCLUB -> "^3(?:0[0-5]|[68][0-9])[0-9]{11}$".toRegex()
                    // The anchors bind only to the first and last alternatives, but matches still
                    // requires the whole number, so each branch must cover all 16 digits.
                    DISCOVER -> "^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})$".toRegex()
                    // One of the listed six-digit prefixes followed by 10 digits, 16 in all.
                    ELO -> "^(?:401178|401179|431274|438935|451416|457393|457631|457632|504175|627780|636297|636368|655000|655001|651652|651653|651654|650485|650486|650487|650488|506699|5067[0-6][0-9]|50677[0-8]|509[0-9]{3})[0-9]{10}$".toRegex()
                    // 606282 plus 10 or 13 digits, or 3841 plus 15 digits.
                    HIPERCARD -> "^(606282[0-9]{10}([0-9]{3})?)|(3841[0-9]{15})$".toRegex()
                    // With no pattern, DEFAULT is only ever the fallback after every other brand
                    // fails.
                    DEFAULT -> null
                }
            }
        }
    }

    companion object {
        fun fromString(string: String?): CreditCardType {
            if (string == null) return DEFAULT
            // Compares against display names ignoring case, so "visa" gives VISA but "Amex" gives
            // DEFAULT because AMEX's name is "American Express".
            return values().find { it.displayName.equals(string, true) } ?: DEFAULT
        }
    }
}
