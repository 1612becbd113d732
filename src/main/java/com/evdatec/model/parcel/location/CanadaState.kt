/*
 * Enumerates 13 Canadian provinces and territories as parcelable State values, built the same way
 * as the Brazilian list. Each constant returns a two-letter code from its companion and a string
 * resource id, and getNameFromResources fetches its name from resources on every read. fromCode on
 * any constant delegates to State.fromCode over all constants, so the result depends only on the
 * code passed in.
 */
package com.evdatec.model.parcel.location

import com.evdatec.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CanadaState : State {
    /**
     * Like every constant here, stateName is a getter rather than a stored field, so two reads can
     * differ if the application's resource configuration changes between them.
     */
    ALBERTA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_ALBERTA
        override val stateNameResId: Int get() = R.string.state_name_alberta
    },
    BRITISH_COLUMBIA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_BRITISH_COLUMBIA
        override val stateNameResId: Int get() = R.string.state_name_british_columbia
    },
    MANITOBA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_MANITOBA
        override val stateNameResId: Int get() = R.string.state_name_manitoba
    },
    NEW_BRUNSWICK {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_NEW_BRUNSWICK
        override val stateNameResId: Int get() = R.string.state_name_new_brunswick
    },
    NEWFOUNDLAND_LABRADOR {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_NEWFOUNDLAND_LABRADOR
        override val stateNameResId: Int get() = R.string.state_name_newfoundland_labrador
    },
    NORTHWEST_TERRITORIES {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_NORTHWEST_TERRITORIES
        override val stateNameResId: Int get() = R.string.state_name_northwest_territories
    },
    NOVA_SCOTIA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_NOVA_SCOTIA
        override val stateNameResId: Int get() = R.string.state_name_nova_scotia
    },
    NUNAVUT {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_NUNAVUT
        override val stateNameResId: Int get() = R.string.state_name_nunavut
    },
    ONTARIO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_ONTARIO
        override val stateNameResId: Int get() = R.string.state_name_ontario
    },
    /**
     * Shares "PE" with BrazilState.PERNAMBUCO; combining both enums' constants into one list for
     * State.fromCode would return whichever appears first.
     */
    PRINCE_EDWARD_ISLAND {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_PRINCE_EDWARD_ISLAND
        override val stateNameResId: Int get() = R.string.state_name_prince_edward_island
    },
    QUEBEC {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_QUEBEC
        override val stateNameResId: Int get() = R.string.state_name_quebec
    },
    SASKATCHEWAN {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_SASKATCHEWAN
        override val stateNameResId: Int get() = R.string.state_name_saskatchewan
    },
    YUKON {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_YUKON
        override val stateNameResId: Int get() = R.string.state_name_yukon
    };

    /**
     * Example: CanadaState.YUKON.fromCode("QC") returns QUEBEC, while "Qc" returns null because
     * the comparison is exact. The search walks a new values() array of 13 entries each time.
     */
    override fun fromCode(code: String): State? {
        return State.fromCode(code, values().asList())
    }

    /**
     * Private codes read by the getters above; all 13 are distinct within this enum, so the first
     * match in State.fromCode is the only match.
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
        private const val STATE_CODE_PRINCE_EDWARD_ISLAND = "PE"
        private const val STATE_CODE_QUEBEC = "QC"
        private const val STATE_CODE_SASKATCHEWAN = "SK"
        /**
         * Codes are declared in the same order as the constants, but the lookup does not depend on
         * that order because the codes are unique.
         */
        private const val STATE_CODE_YUKON = "YT"
    }
}
