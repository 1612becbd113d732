/*
 * Draws one square calendar day cell whose text color and background show whether the day is
 * today, selected on its own, or the first, middle or last day of a selected range. Each mark
 * function applies its style at once and sets a flag. setSelected later reapplies a style by
 * checking those flags in a fixed priority, then falls back to the selected argument, then today,
 * then the plain default. Nothing in this class clears the flags, so a cell keeps its marked role
 * for the life of the view.
 */
package calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import calendarbinding.CalendarDayBinding
import com.evdatec.designsystem.R

class CalendarDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init and never set to null in this class, yet every use goes through ?. so a
     * missing binding is skipped silently.
     */
    private var binding: CalendarDayBinding?

    private var isSelectedFirst = false
    /**
     * Like the other flags, set only by a mark function and read only by setSelected.
     */
    private var isSelectedMiddle = false
    private var isSelectedRange = false
    private var isSelectedLast = false
    private var isToday = false

    init {
        binding = CalendarDayBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun markFirst() {
        applyFirstStyle()
        isSelectedFirst = true
    }

    fun markRange() {
        applyRangeStyle()
        isSelectedRange = true
    }

    fun markMiddle() {
        applyMiddleStyle()
        isSelectedMiddle = true
    }

    fun markLast() {
        applyLastStyle()
        isSelectedLast = true
    }

    fun markToday() {
        applyTodayStyle()
        isToday = true
    }

    /**
     * Changes only the text color and sets no flag, so a later setSelected or mark call overwrites
     * it.
     */
    fun setDisabledStyle() {
        binding?.dayText?.setTextColor(ContextCompat.getColor(context, R.color.calendar_day_disabled_text))
    }

    fun setText(text: String) {
        binding?.dayText?.text = text
    }

    // The width spec is used for both dimensions so the day cell stays square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * The order matters: first, middle, range, last, then selected, then today. A cell marked both
     * range and last gets the range style, and a cell marked today but passed selected = true gets
     * the single-selection circle.
     */
    override fun setSelected(selected: Boolean) {
        when {
            isSelectedFirst -> applyFirstStyle()
            isSelectedMiddle -> applyMiddleStyle()
            isSelectedRange -> applyRangeStyle()
            isSelectedLast -> applyLastStyle()
            selected -> applySingleStyle()
            isToday -> applyTodayStyle()
            else -> resetDefault()
        }
    }

    /**
     * Restores the default text color and hides the background, leaving the background drawable in
     * place.
     */
    private fun resetDefault() {
        binding?.apply {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.text_color_blackish))
            dayBackground.visibility = GONE
        }
    }

    private fun applySingleStyle() {
        binding?.apply {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayBackground.background = ContextCompat.getDrawable(context, R.drawable.calendar_day_selected_single_circle)
            dayBackground.visibility = VISIBLE
        }
    }

    private fun applyFirstStyle() {
        binding?.apply {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayBackground.background = ContextCompat.getDrawable(context, R.drawable.calendar_day_selected_first)
            dayBackground.visibility = VISIBLE
        }
    }

    private fun applyMiddleStyle() {
        binding?.apply {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
            // A flat color replaces any drawable background, so the cell draws as a band between
            // the rounded first and last cells.
            dayBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_day_selected_bg))
            dayBackground.visibility = VISIBLE
        }
    }

    /**
     * Unlike the other selection styles, this leaves the text color unchanged, so the cell keeps
     * whatever color it last had.
     */
    private fun applyRangeStyle() {
        binding?.apply {
            dayBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_day_selected_bg))
            dayBackground.visibility = VISIBLE
        }
    }

    private fun applyLastStyle() {
        binding?.apply {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayBackground.background =
                ContextCompat.getDrawable(context, R.drawable.calendar_day_selected_last)
            dayBackground.visibility = VISIBLE
        }
    }

    private fun applyTodayStyle() {
        binding?.apply {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.text_color_blackish))
            dayBackground.background = ContextCompat.getDrawable(context, R.drawable.calendar_day_today_circle)
            dayBackground.visibility = VISIBLE
        }
    }
}
