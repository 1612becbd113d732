/*
 * A compact session-duration view with three separately assigned strings for days, hours and
 * minutes. Each setter rewrites its own TextView at once. A leading unit equal to "00" is hidden
 * by setting its text to null. The hours setter reads the current days, so days should be assigned
 * before hours.
 */
package com.evdatec.ui.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.R
import app.ui.binding.OngoingSessionBinding

class OngoingSessionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: OngoingSessionBinding? = null
    var days: String? = null
        set(value) {
            field = value
            setupDays(value)
        }
    var hours: String? = null
        set(value) {
            field = value
            // This passes the current days value, so days must be set first. While days is still
            // null, null is not equal to "00", so hours are always shown.
            setupHours(value, days)
        }
    var minutes: String? = null
        set(value) {
            field = value
            setupMinutes(value)
        }
    var onViewClicked: (() -> Unit)? = null

    init {
        binding = OngoingSessionBinding.inflate(LayoutInflater.from(context), this, true)
        bindListeners()
    }

    private fun bindListeners() {
        binding?.layoutSession?.setOnClickListener { handleViewClick() }
    }

    private fun handleViewClick() {
        onViewClicked?.invoke()
    }

    private fun setupHours(value: String?, days: String?) {
        // Hours stay visible whenever days is not "00", even if hours is "00". For example, days
        // "01" with hours "00" shows hours, while days "00" with hours "00" clears them.
        binding?.textHours?.text = when {
            days != "00" -> context.getString(R.string.session_time_hours, value)
            value != "00" -> context.getString(R.string.session_time_hours, value)
            else -> null
        }
    }

    private fun setupDays(value: String?) {
        // A null value is also not equal to "00", so it takes the formatting branch rather than
        // clearing the text.
        binding?.textDays?.text = if (value != "00") {
            context.getString(R.string.session_time_days, value)
        } else {
            null
        }
    }

    private fun setupMinutes(value: String?) {
        // Minutes have no "00" check, so they are always shown.
        binding?.textMinutes?.text = context.getString(R.string.session_time_minutes, value)
    }

    companion object
}
