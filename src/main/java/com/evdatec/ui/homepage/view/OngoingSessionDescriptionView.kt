/*
 * A custom ConstraintLayout that inflates its own layout and shows a reservation's location and
 * start date alongside a running session duration. Assigning `time` rebuilds the duration text at
 * once, and the days part is dropped when the day count is "00". Taps on the title and on the
 * end-session button go to the nullable callbacks, so they do nothing until a caller assigns them.
 */
package com.evdatec.ui.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.R
import com.evdatec.domain.model.account.SessionTimer
import app.ui.binding.OngoingSessionDescriptionBinding
import app.realm.model.ReservationItem
import app.util2.DateUtils
import java.util.Locale

class OngoingSessionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: OngoingSessionDescriptionBinding? = null
    /**
     * Each assignment redraws the duration text. A null value leaves the previous text in place,
     * because updateTimerText only acts on a non-null timer.
     */
    var time: SessionTimer? = null
        set(value) {
            field = value
            updateTimerText(value)
        }
    var onTitleClicked: (() -> Unit)? = null
    var onEndSessionButtonClicked: (() -> Unit)? = null
    /**
     * These hold the last formatted parts. They start at "00" and are overwritten only when a
     * non-null timer arrives.
     */
    private var days = "00"
    private var hours = "00"
    private var minutes = "00"

    init {
        binding = OngoingSessionDescriptionBinding.inflate(LayoutInflater.from(context), this, true)
        bindListeners()
    }

    private fun bindListeners() {
        binding?.layoutTitle?.setOnClickListener(::handleTitleClick)
        binding?.buttonEndSession?.setOnButtonClickListener { onEndSessionButtonClicked?.invoke() }
    }

    private fun handleTitleClick(view: View) {
        onTitleClicked?.invoke()
    }

    private fun updateTimerText(time: SessionTimer?) {
        if (binding == null) return
        time?.let {
            days = context.getString(R.string.session_time_days, it.days)
            hours = context.getString(R.string.session_time_hours, it.hours)
            minutes = context.getString(R.string.session_time_minutes, it.minutes)
            // The test uses the raw it.days and not the formatted days. For example, days "00",
            // hours "02" and minutes "15" take the no-days format, which receives only the
            // formatted hours and minutes.
            binding?.textSessionTime?.text = if (it.days != "00") {
                context.getString(R.string.session_time_full, days, hours, minutes)
            } else {
                context.getString(R.string.session_time_full_no_days, hours, minutes)
            }
        }
    }

    /**
     * The ISO start date is formatted with the pattern "dd MMMM yyyy, HH:mm" in the given locale,
     * so the month name follows that locale, and the result is then wrapped in the
     * parking_section_date string.
     */
    fun bindReservation(reservation: ReservationItem, locale: Locale) {
        binding?.textLocationName?.text = reservation.location
        binding?.textDate?.text = context.getString(
            R.string.parking_section_date,
            DateUtils.formatIsoDate(reservation.startDateISO, "dd MMMM yyyy, HH:mm", locale)
        )
    }

    companion object
}
