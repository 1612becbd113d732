/*
 * Orders car parks by name using String.compareTo, so the ordering is lexicographic and
 * case-sensitive.
 */
package com.evdatec.ui.map

import com.evdatec.domain.model.carparkdata.CarPark

internal object CarParkNameComparator : Comparator<CarPark> {
    override fun compare(a: CarPark, b: CarPark): Int = compareByName(a, b)

    private fun compareByName(a: CarPark, b: CarPark): Int {
        return a.name.compareTo(b.name)
    }
}
