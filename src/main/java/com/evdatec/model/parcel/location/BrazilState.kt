/*
 * Enumerates 27 Brazilian federative units as State implementations that can travel in a Parcel.
 * Each constant supplies a two-letter code from the private companion constants and a string
 * resource id. Its display name is not stored: the shared getNameFromResources resolves it from
 * that id on each read. Lookups go through fromCode, which hands the full list of constants to
 * State.fromCode for a first-match scan on stateCode. Adding a unit needs all three overrides plus
 * a new code constant, because the interface declares these properties abstract.
 */
package com.evdatec.model.parcel.location

import com.evdatec.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BrazilState : State {
    ACRE {
        // A computed getter: the name is looked up again on every access, so it follows whatever
        // resources the application context currently returns and is never cached in the constant.
        override val stateName: String get() = getNameFromResources()
        // The code is read from the companion rather than written inline, so every two-letter
        // value sits in one block at the end of the enum.
        override val stateCode: String get() = STATE_CODE_ACRE
        // Must name an existing string resource, since getNameFromResources passes it straight to
        // getString and this constant's stateName depends on nothing else.
        override val stateNameResId: Int get() = R.string.state_name_acre
    },
    ALAGOAS {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_ALAGOAS
        override val stateNameResId: Int get() = R.string.state_name_alagoas
    },
    AMAPA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_AMAPA
        override val stateNameResId: Int get() = R.string.state_name_amapa
    },
    AMAZONAS {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_AMAZONAS
        override val stateNameResId: Int get() = R.string.state_name_amazonas
    },
    BAHIA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_BAHIA
        override val stateNameResId: Int get() = R.string.state_name_bahia
    },
    CEARA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_CEARA
        override val stateNameResId: Int get() = R.string.state_name_ceara
    },
    DISTRITO_FEDERAL {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_DISTRITO_FEDERAL
        override val stateNameResId: Int get() = R.string.state_name_distrito_federal
    },
    ESPIRITO_SANTO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_ESPIRITO_SANTO
        override val stateNameResId: Int get() = R.string.state_name_espirito_santo
    },
    GOIAS {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_GOIAS
        override val stateNameResId: Int get() = R.string.state_name_goias
    },
    MARANHAO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_MARANHAO
        override val stateNameResId: Int get() = R.string.state_name_maranhao
    },
    MATO_GROSSO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_MATO_GROSSO
        override val stateNameResId: Int get() = R.string.state_name_mato_grosso
    },
    /**
     * Constant name, code constant and resource id share the same spelling here; stateCode
     * resolves to "MS", distinct from MATO_GROSSO's "MT".
     */
    MATO_GROSSODO_SUL {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_MATO_GROSSODO_SUL
        override val stateNameResId: Int get() = R.string.state_name_mato_grossodo_sul
    },
    MINAS_GERAIS {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_MINAS_GERAIS
        override val stateNameResId: Int get() = R.string.state_name_minas_gerais
    },
    PARA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_PARA
        override val stateNameResId: Int get() = R.string.state_name_para
    },
    PARAIBA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_PARAIBA
        override val stateNameResId: Int get() = R.string.state_name_paraiba
    },
    PARANA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_PARANA
        override val stateNameResId: Int get() = R.string.state_name_parana
    },
    /**
     * "PE" is also the code of CanadaState.PRINCE_EDWARD_ISLAND; lookups stay unambiguous only
     * because fromCode searches one enum's constants at a time, never both lists together.
     */
    PERNAMBUCO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_PERNAMBUCO
        override val stateNameResId: Int get() = R.string.state_name_pernambuco
    },
    PIAUI {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_PIAUI
        override val stateNameResId: Int get() = R.string.state_name_piaui
    },
    RIO_DE_JANEIRO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_RIO_DE_JANEIRO
        override val stateNameResId: Int get() = R.string.state_name_rio_de_janeiro
    },
    RIO_GRANDE_DO_NORTE {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_RIO_GRANDE_DO_NORTE
        override val stateNameResId: Int get() = R.string.state_name_rio_grande_do_norte
    },
    RIO_GRANDE_DO_SUL {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_RIO_GRANDE_DO_SUL
        override val stateNameResId: Int get() = R.string.state_name_rio_grande_do_sul
    },
    RONDONIA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_RONDONIA
        override val stateNameResId: Int get() = R.string.state_name_rondonia
    },
    RORAIMA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_RORAIMA
        override val stateNameResId: Int get() = R.string.state_name_roraima
    },
    SANTA_CATARINA {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_SANTA_CATARINA
        override val stateNameResId: Int get() = R.string.state_name_santa_catarina
    },
    SAO_PAULO {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_SAO_PAULO
        override val stateNameResId: Int get() = R.string.state_name_sao_paulo
    },
    SERGIPE {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_SERGIPE
        override val stateNameResId: Int get() = R.string.state_name_sergipe
    },
    TOCANTINS {
        override val stateName: String get() = getNameFromResources()
        override val stateCode: String get() = STATE_CODE_TOCANTINS
        // The semicolon after the last constant is required by Kotlin before the enum declares
        // members of its own.
        override val stateNameResId: Int get() = R.string.state_name_tocantins
    };

    /**
     * Ignores the receiver and scans all constants in declaration order:
     * BrazilState.ACRE.fromCode("RJ") returns RIO_DE_JANEIRO, while "rj" or "XX" return null
     * because the match is exact and case-sensitive. values() builds a fresh array on each call,
     * so every lookup is a linear pass over 27 entries.
     */
    override fun fromCode(code: String): State? {
        return State.fromCode(code, values().asList())
    }

    /**
     * Codes live here as private compile-time constants that the getters above read; all 27 are
     * distinct, which lets the first match in State.fromCode identify exactly one unit.
     */
    companion object {
        private const val STATE_CODE_ACRE = "AC"
        private const val STATE_CODE_ALAGOAS = "AL"
        private const val STATE_CODE_AMAPA = "AP"
        private const val STATE_CODE_AMAZONAS = "AM"
        private const val STATE_CODE_BAHIA = "BA"
        private const val STATE_CODE_CEARA = "CE"
        private const val STATE_CODE_DISTRITO_FEDERAL = "DF"
        private const val STATE_CODE_ESPIRITO_SANTO = "ES"
        private const val STATE_CODE_GOIAS = "GO"
        private const val STATE_CODE_MARANHAO = "MA"
        private const val STATE_CODE_MATO_GROSSO = "MT"
        private const val STATE_CODE_MATO_GROSSODO_SUL = "MS"
        private const val STATE_CODE_MINAS_GERAIS = "MG"
        private const val STATE_CODE_PARA = "PA"
        private const val STATE_CODE_PARAIBA = "PB"
        private const val STATE_CODE_PARANA = "PR"
        private const val STATE_CODE_PERNAMBUCO = "PE"
        private const val STATE_CODE_PIAUI = "PI"
        private const val STATE_CODE_RIO_DE_JANEIRO = "RJ"
        private const val STATE_CODE_RIO_GRANDE_DO_NORTE = "RN"
        private const val STATE_CODE_RIO_GRANDE_DO_SUL = "RS"
        private const val STATE_CODE_RONDONIA = "RO"
        private const val STATE_CODE_RORAIMA = "RR"
        private const val STATE_CODE_SANTA_CATARINA = "SC"
        private const val STATE_CODE_SAO_PAULO = "SP"
        private const val STATE_CODE_SERGIPE = "SE"
        /**
         * Last code; each constant added above needs a matching entry here, or its stateCode
         * getter will not compile.
         */
        private const val STATE_CODE_TOCANTINS = "TO"
    }
}
