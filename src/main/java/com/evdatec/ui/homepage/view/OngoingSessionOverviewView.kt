/*
 * A custom ConstraintLayout that inflates its own layout and shows a reservation's location and
 * start date. Taps on its OK button are forwarded to onOkButtonClicked. Its reservation binding
 * formats the date the same way as OngoingSessionDescriptionView.
 */
package com.evdatec.ui.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.R
import app.ui.binding.OngoingSessionOverviewBinding
import app.realm.model.ReservationItem
import app.util2.DateUtils
import java.util.Locale

class OngoingSessionOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: OngoingSessionOverviewBinding? = null
    /**
     * This is null by default, so OK taps are ignored until a caller assigns it.
     */
    var onOkButtonClicked: (() -> Unit)? = null

    init {
        binding = OngoingSessionOverviewBinding.inflate(LayoutInflater.from(context), this, true)
        bindListeners()
    }

    private fun bindListeners() {
        binding?.buttonOk?.setOnClickListener(::handleOkClick)
    }

    private fun handleOkClick(view: View) {
        onOkButtonClicked?.invoke()
    }

    /**
     * The month name in the "dd MMMM yyyy, HH:mm" pattern follows the passed locale, not the
     * device default.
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
