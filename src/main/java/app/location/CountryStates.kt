/*
 * Returns a Country's states as a fresh List<State> built from one state enum's values(); the when
 * expression must cover every Country value or it will not compile.
 */
package app.location

import com.evdatec.domain.model.location.Country
import com.evdatec.model.parcel.location.BrazilState
import com.evdatec.model.parcel.location.CanadaState
import com.evdatec.model.parcel.location.State
import com.evdatec.model.parcel.location.USState

object CountryStates {

    fun statesFor(country: Country): List<State> = when (country) {
        Country.UNITED_STATES -> USState.values().toList()
        Country.CANADA -> CanadaState.values().toList()
        Country.UNITED_KINGDOM -> USState.values().toList()
        Country.BRAZIL -> BrazilState.values().toList()
    }

}
