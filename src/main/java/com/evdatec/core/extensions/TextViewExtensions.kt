/*
 * TextView and Spannable helpers that set compound drawables, attach clickable or colored spans,
 * and show formatted currency amounts. Each drawable setter replaces all four compound drawables.
 * The Relative variants place start and end by layout direction, and the others use left and
 * right.
 */
package com.evdatec.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.util.Locale
import app.util2.CurrencyFormatter

fun TextView.clearCompoundDrawables() {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * The span covers the whole text through the setSpan(span) overload below. It draws in the given
 * color and underline setting and passes clicks to onClickListener.
 */
fun Spannable.setClickableSpan(
    @ColorInt color: Int,
    underline: Boolean,
    onClickListener: (View) -> Unit
) {
    setSpan(object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }

        override fun onClick(widget: View) {
            onClickListener(widget)
        }
    })
}

/**
 * CurrencyFormatter turns the code into a Currency, then formats amount with it and the optional
 * locale.
 */
fun TextView.setCurrencyText(currencyCode: String, amount: BigDecimal, locale: Locale? = null) {
    val currency = CurrencyFormatter.parseCurrencyCode(currencyCode)
    text = CurrencyFormatter.formatCurrency(amount, currency, locale)
}

fun TextView.setRightDrawable(right: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, right, null)
}

fun TextView.setEndDrawableRes(@DrawableRes end: Int?) {
    // A null resource becomes 0, which shows no drawable.
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, end ?: 0, 0)
}

fun TextView.setStartDrawableRes(@DrawableRes start: Int?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start ?: 0, 0, 0, 0)
}

fun Spannable.setSpan(span: Any) {
    setSpan(span, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

fun SpannableString.colorPartOfText(
    context: Context,
    @ColorRes colorId: Int,
    partToSpan: String
): SpannableString {
    // Only the first occurrence of partToSpan is colored, and partToSpan must be present in the
    // text.
    val startIndexOfLink = this.indexOf(partToSpan)
    this.setSpan(
        ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                colorId
            )
        ), startIndexOfLink, startIndexOfLink + partToSpan.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}
