/*
 * Shows a parking reservation's start and end date and time, either in a purchase style with
 * arrows or in a price breakdown style. The constructor only inflates the outer binding and reads
 * the order and style attributes. The inner layout is chosen and inflated when bind runs, which
 * then formats the ParkingTime with locale patterns, fills the four texts and, for the purchase
 * style, sets which arrow shows. Every method that touches the text or arrow views needs bind to
 * have run first, because those views are lateinit.
 */
package com.evdatec.designsystem.view.mypurchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import com.evdatec.domain.model.reservation.ParkingTime
import databinding.DurationViewBinding
import org.threeten.bp.format.DateTimeFormatter
import app.util2.DateUtils
import app.util2.LocaleUtils

class DurationView: FrameLayout {

    /**
     * Order constants and style constants share the values 0 and 1, so a value means something
     * only through the attribute or parameter it is passed to.
     */
    companion object {
        const val DateTime = 0
        const val TimeDate = 1
        const val My_Purchase = 0
        const val Price_Breakdown = 1
    }

    private var dateTimeOrder = DateTime
    private var durationStyle = My_Purchase
    private var layoutInflater: LayoutInflater
    private var parkingTime: ParkingTime? = null

    private var startDate: String? = null
    private var startTime: String? = null

    private var endDate: String? = null
    private var endTime: String? = null

    private var binding: DurationViewBinding? = null
    private lateinit var startDateTextView: TextView
    private lateinit var startTimeTextView: TextView
    private lateinit var endDateTextView: TextView
    private lateinit var endTimeTextView: TextView
    private lateinit var dateArrowImageView: ImageView
    private lateinit var timeArrowImageView: ImageView

    /**
     * This is the only constructor, so the view can be created only with an attribute set, as XML
     * inflation supplies.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutInflater = LayoutInflater.from(context)
        binding = DurationViewBinding.inflate(LayoutInflater.from(context), this, true)
        readAttributes(attrs)
    }

    private fun inflateLayout() {
        binding?.let { binding ->
            binding.container.removeAllViews()
            val view = layoutInflater.inflate(if (durationStyle == Price_Breakdown) getPriceBreakdownView() else getMyPurchaseView(), binding.container, true)
            startDateTextView = view.findViewById(R.id.start_date_text_view)
            startTimeTextView = view.findViewById(R.id.start_time_text_view)
            endDateTextView = view.findViewById(R.id.end_date_text_view)
            endTimeTextView = view.findViewById(R.id.end_time_text_view)
            // Arrow views are looked up only in the purchase style, so the arrow methods must
            // never run for the price breakdown style.
            if (durationStyle == My_Purchase) bindArrowViews()
        }
    }

    private fun formatDateTimes() {
        val locale = LocaleUtils.getLocale(context);
        val dateUtils = DateUtils
        val dateFormatter = DateTimeFormatter.ofPattern(dateUtils.getDatePattern(context), locale)
        val timeFormatter = DateTimeFormatter.ofPattern(dateUtils.getTimePattern(context), locale)
        // Date and time are formatted as separate strings from the same value, so
        // updateArrowVisibility can compare the dates alone.
        startDate = dateFormatter.format(parkingTime?.chosenFromDateTime)
        startTime = timeFormatter.format(parkingTime?.chosenFromDateTime)
        endDate = dateFormatter.format(parkingTime?.chosenToDateTime)
        endTime = timeFormatter.format(parkingTime?.chosenToDateTime)
    }

    // A range within a single day shows no end date and points the arrow at the times
    private fun updateArrowVisibility() {
        // Equality is checked on the formatted date strings. For example, 22:00 to 02:00 the next
        // day gives different dates, so the end date shows, and the arrow then depends only on the
        // order: the date arrow for DateTime, the time arrow for TimeDate.
        if (endDate.equals(startDate)) {
            endDateTextView.visibility = View.GONE
            showTimeArrow()
        } else {
            endDateTextView.visibility = View.VISIBLE
            when(dateTimeOrder) {
                DateTime -> showDateArrow()
                TimeDate -> showTimeArrow()
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        // These XML values are only defaults until bind overwrites both fields.
        context.withStyledAttributes(attrs, R.styleable.DurationView) {
            dateTimeOrder = getInt(R.styleable.DurationView_date_time_order, DateTime)
            durationStyle = getInt(R.styleable.DurationView_duration_style, My_Purchase)
        }
    }

    /**
     * Any order value other than DateTime falls through to the time-date layout.
     */
    private fun getMyPurchaseView() = if (dateTimeOrder == DateTime) R.layout.view_duration_date_time_purchase else R.layout.view_duration_time_date_purchase

    private fun getPriceBreakdownView() = if (dateTimeOrder == DateTime) R.layout.view_duration_date_time_price_breakdown else R.layout.view_duration_time_date_price_breakdown

    private fun bindArrowViews() {
        // findViewById searches this whole view's hierarchy, so it finds the arrows inside the
        // freshly inflated container layout.
        dateArrowImageView = findViewById(R.id.arrow_date_image_view)
        timeArrowImageView = findViewById(R.id.arrow_time_image_view)
    }

    private fun bindTexts() {
        startDateTextView.text = startDate
        startTimeTextView.text = startTime
        endDateTextView.text = endDate
        endTimeTextView.text = endTime
    }

    private fun showDateArrow() {
        dateArrowImageView.visibility = View.VISIBLE
        timeArrowImageView.visibility = View.GONE
    }

    private fun showTimeArrow() {
        dateArrowImageView.visibility = View.GONE
        timeArrowImageView.visibility = View.VISIBLE
    }

    /**
     * A later bind inflates new views, so this hiding is lost and must be applied again
     * afterwards.
     */
    fun hideEndViews() {
        endDateTextView.visibility = View.GONE
        endTimeTextView.visibility = View.GONE
    }

    /**
     * The parameters override the XML attributes. Inflating comes first because it sets the text
     * views that bindTexts fills, and the arrow update comes last because it needs the formatted
     * dates.
     */
    fun bind(parkingTime: ParkingTime, dateTimeOrder: Int, durationStyle: Int) {
        this.dateTimeOrder = dateTimeOrder
        this.durationStyle = durationStyle
        this.parkingTime = parkingTime
        inflateLayout()
        formatDateTimes()
        bindTexts()
        if (durationStyle == My_Purchase) updateArrowVisibility()
    }
}
