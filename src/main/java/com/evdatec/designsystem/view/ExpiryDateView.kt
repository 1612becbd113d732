/*
 * Shows an expiry month and year as clickable texts. Each click passes the text currently shown to
 * the matching listener, so this view does no date picking of its own. getMonth and getYear return
 * an empty string while a field still shows its hint string as text. Otherwise they return the
 * shown value.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evdatec.designsystem.R
import com.evdatec.designsystem.databinding.ExpiryDateBinding

class ExpiryDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var onMonthClickListener: ((String) -> Unit)? = null
    var onYearClickListener: ((String) -> Unit)? = null
    private var errorColor: Int = 0
    private var primaryColor: Int = 0

    /**
     * Nullable, but set in init before any other member uses it.
     */
    private var binding: ExpiryDateBinding? = null

    init {
        binding = ExpiryDateBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        applyColors()
        // Click listeners are attached once, during construction. Callers set onMonthClickListener
        // and onYearClickListener later, and each click reads them at the time it happens.
        bindClickListeners()
    }

    private fun applyColors() {
        primaryColor = ContextCompat.getColor(
            context,
            R.color.primary_main
        )
        errorColor = ContextCompat.getColor(
            context,
            R.color.error_main
        )
    }

    private fun bindClickListeners() {
        binding?.let {
            it.monthText.setOnClickListener { view -> onMonthClick(view) }
            it.yearText.setOnClickListener { view -> onYearClick(view) }
        }
    }

    private fun onMonthClick(view: View) {
        // The value passed on may be the hint text itself, if no month has been set yet.
        onMonthClickListener?.invoke(binding?.monthText?.text.toString())
    }

    private fun onYearClick(view: View) {
        onYearClickListener?.invoke(binding?.yearText?.text.toString())
    }

    fun getMonth(): String {
        // The month and year views show their hint as real text, so it is compared against the
        // hint string resource. For example, text equal to that hint gives "", while "07" is
        // returned as "07".
        return if (binding?.monthText?.text.toString() == context.getString(R.string.account_cards_expiration_month_hint)) {
            ""
        } else {
            binding?.monthText?.text.toString()
        }
    }

    fun getYear(): String {
        return if (binding?.yearText?.text.toString() == context.getString(R.string.account_cards_expiration_year_hint)) {
            ""
        } else {
            binding?.yearText?.text.toString()
        }
    }
}
