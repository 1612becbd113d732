/*
 * A container view that reads a date/time order attribute and then inflates one of two layouts
 * into its bound root. The attribute must be read before inflation, because it decides which
 * layout is used.
 */
package com.evdatec.designsystem.view.durationpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import databinding.InstantDurationBinding

class InstantDurationView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    private var dateTimeOrder = 0

    private var binding = InstantDurationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attributeSet)
        // Runs after `applyAttributes`, so `dateTimeOrder` already holds the XML value here.
        inflater.inflate(getPriceBreakdownView(), binding.root, true)
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
        context.withStyledAttributes(attributeSet, R.styleable.InstantDurationView) {
            dateTimeOrder = getInt(R.styleable.InstantDurationView_duration_date_time_order, 0)
        }
    }

    /**
     * 0, the default, selects the date-then-time layout; any other value selects time-then-date.
     */
    private fun getPriceBreakdownView(): Int {
        return if (dateTimeOrder == 0) {
            R.layout.instant_view_duration_date_time
        } else {
            R.layout.instant_view_duration_time_date
        }
    }

    companion object
}
