/*
 * Defines the shared contract for parcelable regional subdivisions: a code, a resource-backed name
 * and lookup. Lookups are linear first-match searches over a supplied list, or over
 * CountryStates.statesFor(country), and return null when nothing matches.
 */
package com.evdatec.model.parcel.location

import android.os.Parcelable
import androidx.annotation.StringRes
import com.evdatec.Indigo
import com.evdatec.domain.model.location.Country
import app.location.CountryStates

interface State: Parcelable {
    val stateName: String
    val stateCode: String
    @get:StringRes val stateNameResId: Int
    fun fromCode(code: String) : State?

    fun getNameFromResources(): String = Indigo.getInstance().applicationContext.getString(stateNameResId)

    companion object {
        fun fromCode(code: String, states: List<State>): State? {
            return states.find { country -> country.stateCode == code }
        }

        // Compares localized names, so a match depends on the current resource language.
        fun fromName(name: String, states: List<State>): State? {
            return states.find { country -> country.stateName == name }
        }

        fun fromCode(code: String, country: Country): State? {
            return fromCode(code, CountryStates.statesFor(country))
        }

        fun fromName(name: String, country: Country): State? {
            return fromName(name, CountryStates.statesFor(country))
        }
    }


}
