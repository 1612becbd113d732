package com.evdatec.model.parcel.location

import com.evdatec.R
import kotlinx.parcelize.Parcelize

/**
 * Same contract as BrazilState: fixed two-letter codes, names resolved from resources on every
 * call, and lookup limited to this enum's own constants.
 */
@Parcelize
enum class CanadaState : State {
    ALBERTA {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_ALBERTA
        override fun getStateNameResId(): Int = R.string.state_name_alberta
    },
    BRITISH_COLUMBIA {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_BRITISH_COLUMBIA
        override fun getStateNameResId(): Int = R.string.state_name_british_columbia
    },
    MANITOBA {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_MANITOBA
        override fun getStateNameResId(): Int = R.string.state_name_manitoba
    },
    NEW_BRUNSWICK {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_NEW_BRUNSWICK
        override fun getStateNameResId(): Int = R.string.state_name_new_brunswick
    },
    NEWFOUNDLAND_LABRADOR {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_NEWFOUNDLAND_LABRADOR
        override fun getStateNameResId(): Int = R.string.state_name_newfoundland_labrador
    },
    NORTHWEST_TERRITORIES {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_NORTHWEST_TERRITORIES
        override fun getStateNameResId(): Int = R.string.state_name_northwest_territories
    },
    NOVA_SCOTIA {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_NOVA_SCOTIA
        override fun getStateNameResId(): Int = R.string.state_name_nova_scotia
    },
    NUNAVUT {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_NUNAVUT
        override fun getStateNameResId(): Int = R.string.state_name_nunavut
    },
    ONTARIO {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_ONTARIO
        override fun getStateNameResId(): Int = R.string.state_name_ontario
    },
    PRINCE_EDWARD_ISLAND {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_PRINCE_EDWARD_ISLAND
        override fun getStateNameResId(): Int = R.string.state_name_prince_edward_island
    },
    QUEBEC {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_QUEBEC
        override fun getStateNameResId(): Int = R.string.state_name_quebec
    },
    SASKATCHEWAN {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_SASKATCHEWAN
        override fun getStateNameResId(): Int = R.string.state_name_saskatchewan
    },
    YUKON {
        override fun getStateName(): String  = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_YUKON
        override fun getStateNameResId(): Int = R.string.state_name_yukon
    };

    /**
     * Returns the matching constant, or null when no code matches. QUEBEC.fromCode("PE") gives
     * PRINCE_EDWARD_ISLAND, never PERNAMBUCO, because the Brazilian list is not searched.
     */
    override fun fromCode(code: String): State? {
        return State.fromCode(code, values().asList())
    }

    /**
     * Adding an entry needs a new code constant here, a new enum constant above and a matching
     * string resource. A duplicate code would leave the later constant unreachable through
     * fromCode.
     */
    companion object {
        private const val STATE_CODE_ALBERTA = "AB"
        private const val STATE_CODE_BRITISH_COLUMBIA = "BC"
        private const val STATE_CODE_MANITOBA = "MB"
        private const val STATE_CODE_NEW_BRUNSWICK = "NB"
        private const val STATE_CODE_NEWFOUNDLAND_LABRADOR = "NL"
        private const val STATE_CODE_NORTHWEST_TERRITORIES = "NT"
        private const val STATE_CODE_NOVA_SCOTIA = "NS"
        private const val STATE_CODE_NUNAVUT = "NU"
        private const val STATE_CODE_ONTARIO = "ON"
        /**
         * Shared with Brazil's PERNAMBUCO. It is unique only inside this object, which is all that
         * fromCode relies on.
         */
        private const val STATE_CODE_PRINCE_EDWARD_ISLAND = "PE"
        private const val STATE_CODE_QUEBEC = "QC"
        private const val STATE_CODE_SASKATCHEWAN = "SK"
        private const val STATE_CODE_YUKON = "YT"
    }
}
