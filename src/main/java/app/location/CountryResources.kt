/*
 * Maps each Country to Android drawable and string resource ids through exhaustive when blocks,
 * and builds a comparator that orders countries by the localized names read from those string ids.
 */
package app.location

import android.content.Context
import com.evdatec.R
import com.evdatec.domain.model.location.Country

object CountryResources {

    fun Country.getFlagResource(): Int = when (this) {
        Country.UNITED_STATES -> R.drawable.ic_us_flag_res
        Country.CANADA -> R.drawable.ic_canada_flag_res
        Country.UNITED_KINGDOM -> R.drawable.ic_uk_flag_res
        Country.BRAZIL -> 0
    }

    fun Country.getNameResource(): Int = when (this) {
        Country.UNITED_STATES -> R.string.us
        Country.CANADA -> R.string.canada
        Country.UNITED_KINGDOM -> R.string.united_kingdom
        Country.BRAZIL -> R.string.brazil
    }

    fun comparatorByName(context: Context) = Comparator<Country?> { o1, o2 ->
        if (o1 == null || o2 == null) return@Comparator 0
        val lhs = context.getString(o1.getNameResource())
        val rhs = context.getString(o2.getNameResource())
        lhs.compareTo(rhs)
    }

}
