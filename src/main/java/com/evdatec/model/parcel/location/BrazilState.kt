package com.evdatec.model.parcel.location

import com.evdatec.R
import kotlinx.parcelize.Parcelize

/**
 * Each constant supplies its own code and string resource. The display name is looked up from
 * resources at call time, so it follows the device language while the code stays fixed. An enum
 * carries no per-instance data, so a Parcel only records which constant it is.
 */
@Parcelize
enum class BrazilState : State {
    ACRE {
        // Not cached: every call goes through the application context, so each call pays for a
        // resource lookup and returns the text for the locale active at that moment.
        override fun getStateName(): String = getNameFromResources()
        // Codes are two-letter uppercase strings that fromCode matches exactly, so "ac" or " AC"
        // finds nothing.
        override fun getStateCode(): String = STATE_CODE_ACRE
        override fun getStateNameResId(): Int = R.string.state_name_acre
    },
    ALAGOAS {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_ALAGOAS
        override fun getStateNameResId(): Int = R.string.state_name_alagoas
    },
    AMAPA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_AMAPA
        override fun getStateNameResId(): Int = R.string.state_name_amapa
    },
    AMAZONAS {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_AMAZONAS
        override fun getStateNameResId(): Int = R.string.state_name_amazonas
    },
    BAHIA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_BAHIA
        override fun getStateNameResId(): Int = R.string.state_name_bahia
    },
    CEARA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_CEARA
        override fun getStateNameResId(): Int = R.string.state_name_ceara
    },
    DISTRITO_FEDERAL {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_DISTRITO_FEDERAL
        override fun getStateNameResId(): Int = R.string.state_name_distrito_federal
    },
    ESPIRITO_SANTO {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_ESPIRITO_SANTO
        override fun getStateNameResId(): Int = R.string.state_name_espirito_santo
    },
    GOIAS {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_GOIAS
        override fun getStateNameResId(): Int = R.string.state_name_goias
    },
    MARANHAO {
        override fun getStateName(): String= getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_MARANHAO
        override fun getStateNameResId(): Int = R.string.state_name_maranhao
    },
    MATO_GROSSO {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_MATO_GROSSO
        override fun getStateNameResId(): Int = R.string.state_name_mato_grosso
    },
    /**
     * The constant, the code constant and the resource id all use the MATO_GROSSODO_SUL spelling.
     * Rename them together, because the R.string reference stops compiling if the string id
     * changes without it.
     */
    MATO_GROSSODO_SUL {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_MATO_GROSSODO_SUL
        override fun getStateNameResId(): Int = R.string.state_name_mato_grossodo_sul
    },
    MINAS_GERAIS {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_MINAS_GERAIS
        override fun getStateNameResId(): Int = R.string.state_name_minas_gerais
    },
    PARA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_PARA
        override fun getStateNameResId(): Int = R.string.state_name_para
    },
    PARAIBA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_PARAIBA
        override fun getStateNameResId(): Int = R.string.state_name_paraiba
    },
    PARANA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_PARANA
        override fun getStateNameResId(): Int = R.string.state_name_parana
    },
    /**
     * PE is also PRINCE_EDWARD_ISLAND's code in CanadaState. The two never collide, because each
     * lookup searches only one country's list.
     */
    PERNAMBUCO {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_PERNAMBUCO
        override fun getStateNameResId(): Int = R.string.state_name_pernambuco
    },
    PIAUI {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_PIAUI
        override fun getStateNameResId(): Int = R.string.state_name_piaui
    },
    RIO_DE_JANEIRO {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_RIO_DE_JANEIRO
        override fun getStateNameResId(): Int = R.string.state_name_rio_de_janeiro
    },
    RIO_GRANDE_DO_NORTE {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_RIO_GRANDE_DO_NORTE
        override fun getStateNameResId(): Int = R.string.state_name_rio_grande_do_norte
    },
    RIO_GRANDE_DO_SUL {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_RIO_GRANDE_DO_SUL
        override fun getStateNameResId(): Int = R.string.state_name_rio_grande_do_sul
    },
    RONDONIA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_RONDONIA
        override fun getStateNameResId(): Int = R.string.state_name_rondonia
    },
    RORAIMA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_RORAIMA
        override fun getStateNameResId(): Int = R.string.state_name_roraima
    },
    SANTA_CATARINA {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_SANTA_CATARINA
        override fun getStateNameResId(): Int = R.string.state_name_santa_catarina
    },
    SAO_PAULO {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_SAO_PAULO
        override fun getStateNameResId(): Int = R.string.state_name_sao_paulo
    },
    SERGIPE {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_SERGIPE
        override fun getStateNameResId(): Int = R.string.state_name_sergipe
    },
    TOCANTINS {
        override fun getStateName(): String = getNameFromResources()
        override fun getStateCode(): String = STATE_CODE_TOCANTINS
        override fun getStateNameResId(): Int = R.string.state_name_tocantins
    };

    /**
     * Searches only this enum's constants, so any constant works as the receiver:
     * SAO_PAULO.fromCode("RJ") returns RIO_DE_JANEIRO. It returns null for an unknown code, an
     * empty string or a Canadian-only code such as "ON".
     */
    override fun fromCode(code: String): State? {
        return State.fromCode(code, values().asList())
    }

    /**
     * Codes must stay unique within this object. State.fromCode returns the first match in
     * declaration order, so a repeated code would make the later constant unreachable by code.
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
        private const val STATE_CODE_TOCANTINS = "TO"
    }
}
