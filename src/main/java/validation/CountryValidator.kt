/*
 * Passes any non-null country; getErrorRes gives 0 then, and errorRes when none is chosen.
 */
package validation

import com.evdatec.domain.model.location.Country

/**
 * A country must be chosen.
 */
class CountryValidator(private val errorRes: Int) {

    fun isValid(country: Country?): Boolean = country != null

    fun getErrorRes(country: Country?): Int = if (isValid(country)) 0 else errorRes
}
