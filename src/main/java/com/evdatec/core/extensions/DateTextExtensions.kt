package com.evdatec.core.extensions

import android.content.Context
import app.util2.DateUtils
import app.util2.LocaleUtils
import xg.t_2
import zg.c_2

/**
 * Two nulls count as equal and one null never matches; otherwise all whitespace is dropped, so "12
 * 34" equals "1234".
 */
fun String?.equalsIgnoreWhitespace(other: String?): Boolean {
    if (this == null && other == null) return true
    if (this == null || other == null) return false
    val thisWithoutSpaces = this.filterNot { it.isWhitespace() }
    val otherWithoutSpaces = other.filterNot { it.isWhitespace() }
    return thisWithoutSpaces == otherWithoutSpaces
}

/**
 * The input is passed straight to DateUtils.formatIsoDate and rendered day first.
 */
fun String.formatShortDate(context: Context): String {
    return DateUtils.formatIsoDate(
        this,
        "dd/MM/yyyy",
        LocaleUtils.getLocale(context)
    )
}

/**
 * HH is the 24-hour clock, so there is no AM/PM marker.
 */
fun t_2.toUsDateTime(): String {
    val formatter = c_2.i("MM/dd/yyyy HH:mm")
    return format(formatter)
}

/**
 * XXX writes the zone offset with a colon.
 */
fun t_2.toIsoDateTime(): String {
    val formatter = c_2.i("yyyy-MM-dd'T'HH:mm:ssXXX")
    return format(formatter)
}

fun String.formatLongDate(context: Context): String {
    return DateUtils.formatIsoDate(
        this,
        "d MMMM yyyy",
        LocaleUtils.getLocale(context)
    )
}
