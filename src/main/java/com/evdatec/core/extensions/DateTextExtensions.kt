/*
 * String and date formatting helpers. Two String extensions pass an ISO date string to
 * DateUtils.formatIsoDate with a fixed pattern and the context's locale, two ZonedDateTime
 * extensions format with fixed patterns, and equalsIgnoreWhitespace compares strings after
 * dropping all whitespace.
 */
package com.evdatec.core.extensions

import android.content.Context
import app.util2.DateUtils
import app.util2.LocaleUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Two nulls are equal and one null is not; otherwise "a b\n" equals "ab".
 */
fun String?.equalsIgnoreWhitespace(other: String?): Boolean {
    if (this == null && other == null) return true
    if (this == null || other == null) return false
    val thisWithoutSpaces = this.filterNot { it.isWhitespace() }
    val otherWithoutSpaces = other.filterNot { it.isWhitespace() }
    return thisWithoutSpaces == otherWithoutSpaces
}

fun String.formatShortDate(context: Context): String {
    return DateUtils.formatIsoDate(
        this,
        "dd/MM/yyyy",
        LocaleUtils.getLocale(context)
    )
}

fun ZonedDateTime.toUsDateTime(): String {
    val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm")
    return format(formatter)
}

fun ZonedDateTime.toIsoDateTime(): String {
    // XXX writes the offset as Z for a zero offset, otherwise in the +02:00 form.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
    return format(formatter)
}

fun String.formatLongDate(context: Context): String {
    return DateUtils.formatIsoDate(
        this,
        "d MMMM yyyy",
        LocaleUtils.getLocale(context)
    )
}
