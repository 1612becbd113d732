/*
 * Lays out two DatePicker views as the start and end of a time span, backed by parallel lists. One
 * list pair has an entry per selectable day (a label and the start-of-day epoch millis), the other
 * an entry per time step within a day (an offset in millis and a label). Each wheel change runs a
 * handler that pushes the end forward so it stays at least stepCount wheel steps after the start,
 * then notifies the PickerListener. recomputeOptions moves the wheels to minimum times and records
 * lower bounds that the start handlers enforce. configure rebuilds every list and wheel from new
 * zone, step and day settings.
 */
package com.evdatec.designsystem.view.durationpicker

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import org.threeten.bp.temporal.ChronoUnit
import com.evdatec.core.extensions.setGone
import com.evdatec.designsystem.R
import databinding.DurationPickerBinding
import app.util2.DateUtils
import app.util2.LocaleUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class DurationPicker
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // Notified after the handler for any of the four wheels has finished adjusting the other
    // wheels.
    interface PickerListener {
        fun onPickerChanged()
    }

    private var pickerListener: PickerListener? = null

    // Array copy of dateLabelList, made once the list is complete and given to both date wheels as
    // displayed values.
    private var dateLabels: Array<String> = arrayOf()

    /**
     * Millisecond offsets from the start of the day, one per item of the time wheels
     */
    private var timeOffsets: ArrayList<Long> = ArrayList()

    private var dateLabelList: MutableList<String> = ArrayList()
    // Epoch millis of the start of each selectable day in timeZoneId, index-aligned with
    // dateLabelList and the date wheel positions.
    private var dateMillis: ArrayList<Long> = ArrayList()
    // Formatted time of each step, index-aligned with timeOffsets.
    private var timeLabels: ArrayList<String> = ArrayList()

    /**
     * mode == 1 -> the "from" part of duration is hidden
     */
    private var mode: Int = 0

    // Number of days before today that the date wheels also offer.
    private var extraDays: Int = 0

    private var fromTitle: String? = null
    private var toTitle: String? = null

    private var locale: Locale = Locale.getDefault()

    private var timeZoneId: String = DateUtils.getTimeZoneId()

    private val binding: DurationPickerBinding by lazy { DurationPickerBinding.bind(this) }

    // Minutes between adjacent time wheel items; the default of 30 gives 48 items per day.
    private var stepMinutes: Long = 30
    // Number of wheel steps the end must stay ahead of the start; configure sets it to 30 /
    // stepMinutes, so 15-minute steps give 2.
    private var stepCount: Int = 1
    // Days after today offered by the date wheels; together with extraDays the wheels hold
    // extraDays + dayCount + 1 entries.
    private var dayCount: Int = 60

    // Its indices stay -1 until recomputeOptions finds a matching option; setupPickers replaces it
    // with a fresh instance on every call.
    private var selection: SelectionState = SelectionState()

    // Each of the four listeners runs its handler first, so the PickerListener sees the
    // already-adjusted selection.
    private val fromDateListener = object : CustomWheelPicker.OnValueChangedListener {
        override fun onValueChanged(value: Int) {
            onFromDateChanged(value)
            pickerListener?.onPickerChanged()
        }
    }

    private val fromTimeListener = object : CustomWheelPicker.OnValueChangedListener {
        override fun onValueChanged(value: Int) {
            onFromTimeChanged(value)
            pickerListener?.onPickerChanged()
        }
    }

    private val toDateListener = object : CustomWheelPicker.OnValueChangedListener {
        override fun onValueChanged(value: Int) {
            onToDateChanged(value)
            pickerListener?.onPickerChanged()
        }
    }

    private val toTimeListener = object : CustomWheelPicker.OnValueChangedListener {
        override fun onValueChanged(value: Int) {
            onToTimeChanged(value)
            pickerListener?.onPickerChanged()
        }
    }

    init {
        // Attributes are read before the view is built because setupPickers uses mode and the
        // titles.
        readAttributes(attrs)
        initView()
    }

    fun setPickerListener(pickerListener: PickerListener) {
        this.pickerListener = pickerListener
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val attributeArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.DurationPicker, 0, 0
            )

        try {
            mode = attributeArray.getInt(R.styleable.DurationPicker_mode, 0)
            fromTitle = attributeArray.getString(R.styleable.DurationPicker_from_title)
            toTitle = attributeArray.getString(R.styleable.DurationPicker_to_title)
        } finally {
            attributeArray.recycle()
        }
    }

    private fun initView() {
        // Inflation must come before any binding access, because the lazy binding binds to the
        // children added here.
        DurationPickerBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL

        locale = LocaleUtils.getLocale(context)

        setupPickers()

        // The meridiem text is hidden when the device uses 24-hour time or when both time patterns
        // are the same.
        if (DateFormat.is24HourFormat(context) ||
            context.getString(R.string.time_pattern_12h) == context.getString(R.string.time_pattern_24h)
        ) {
            showMeridiem()
        }
    }

    private fun showMeridiem() {
        binding.fromPicker.hideMeridiem()
        binding.toPicker.hideMeridiem()
    }

    private fun updateLabels() {
        // The AM/PM marker and the full month name of each selected time are shown beside its
        // wheels, since the time labels have the AM/PM part stripped.
        val ampmFormatter = DateTimeFormatter.ofPattern("a", locale)
        val monthFormatter = DateTimeFormatter.ofPattern("MMMM", locale)

        val fromTime = fromTime
        binding.fromPicker.setMeridiemText(ampmFormatter.format(fromTime))
        binding.fromPicker.setSubtitleText(monthFormatter.format(fromTime))

        val toTime = toTime
        binding.toPicker.setMeridiemText(ampmFormatter.format(toTime))
        binding.toPicker.setSubtitleText(monthFormatter.format(toTime))
    }

    /**
     * Add label (day of week and offset) and start millis for each selectable day
     */
    private fun buildDateLabels() {
        // Starts at midnight, extraDays before today, in timeZoneId.
        var startTime = ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(timeZoneId))
            .minusDays(extraDays.toLong())
            .truncatedTo(ChronoUnit.DAYS)

        val formatter = DateTimeFormatter.ofPattern("EEE", locale)

        // Inclusive range: extraDays 2 and dayCount 60 give 63 days.
        for (i in 0..(extraDays + dayCount)) {
            // We are using : Sat_+01:00 as ID
            val id = "${formatter.format(startTime)}_${startTime.dayOfMonth}"
            dateLabelList.add(id)
            dateMillis.add(startTime.toEpochSecond() * 1000)

            startTime = startTime.plusDays(1)
        }

        dateLabels = dateLabelList.toTypedArray()
    }

    private fun setupPickers() {
        // Skipped in the layout editor, which leaves the wheels unconfigured there.
        if (!isInEditMode) {
            // New lists are created rather than appended to, so repeated calls through configure
            // do not duplicate entries.
            clearLists()
            buildTimeOffsets()
            buildDateLabels()

            binding.fromPicker.initWheels { wheelDate, wheelTime ->
                configureFromDateWheel(wheelDate)
                configureFromTimeWheel(wheelTime)
            }

            binding.toPicker.initWheels { wheelDate, wheelTime ->
                configureToDateWheel(wheelDate)
                configureToTimeWheel(wheelTime)
            }
        }

        // A reset selection drops lower bounds found by an earlier recomputeOptions.
        selection = SelectionState()
        binding.fromPicker.setTitle(fromTitle)
        binding.toPicker.setTitle(toTitle)

        if (mode == 1) {
            binding.fromPicker.setGone()
        }
    }

    private fun clearLists() {
        timeLabels = ArrayList()
        timeOffsets = ArrayList()
        dateLabelList = ArrayList()
        dateMillis = ArrayList()
        dateLabels = emptyArray()
    }

    /**
     * Sets the data for FROM part
     */
    private fun configureFromDateWheel(picker: CustomWheelPicker) = with(picker) {
        // Labels are cleared before the range is changed and set again afterwards, so the old
        // array is never paired with the new range.
        displayedValues = null
        minValue = 0
        maxValue = dateLabels.size - 1
        wrapSelectorWheel = false
        displayedValues = dateLabels
        setWheelValue(0)
        setOnValueChangedListener(fromDateListener)
    }

    /**
     * Sets the data for FROM part
     */
    private fun configureFromTimeWheel(picker: CustomWheelPicker) = with(picker) {
        displayedValues = null
        minValue = 0
        maxValue = timeLabels.size - 1
        wrapSelectorWheel = false
        setDisplayedValuesList(timeLabels)
        setWheelValue(0)
        setOnValueChangedListener(fromTimeListener)
    }

    /**
     * Gather time labels based on AM/PM or 24h format
     * and stepMinutes duration
     */
    private fun buildTimeOffsets() {
        // Labels use the locale time pattern without its AM/PM part; updateLabels shows the marker
        // separately.
        val timePattern = DateUtils.stripAmPm(DateUtils.getTimePattern(context))
        val displayStepMillis: Long = stepMinutes * 60 * 1000
        var date: ZonedDateTime = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
        var offset: Long = 0
        // Stops before 24 hours: with stepMinutes 30 the offsets run from 0 to 84,600,000 ms,
        // which is 48 entries.
        while (offset < 24 * 3600 * 1000) {
            timeOffsets.add(offset)

            val dateFormatter = DateTimeFormatter.ofPattern(timePattern, locale)
            timeLabels.add(dateFormatter.format(date))

            offset += displayStepMillis
            date = date.plus(stepMinutes, ChronoUnit.MINUTES)
        }
    }

    /**
     * Sets the data for TO part
     */
    private fun configureToDateWheel(picker: CustomWheelPicker) = with (picker) {
        displayedValues = null
        minValue = 0
        maxValue = dateLabels.size - 1
        wrapSelectorWheel = false
        displayedValues = dateLabels
        setWheelValue(0)
        setOnValueChangedListener(toDateListener)
    }

    /**
     * Sets the data for TO part
     */
    private fun configureToTimeWheel(picker: CustomWheelPicker) = with(picker) {
        displayedValues = null
        minValue = 0
        maxValue = timeLabels.size - 1
        wrapSelectorWheel = false
        setDisplayedValuesList(timeLabels)
        setWheelValue(0)
        setOnValueChangedListener(toTimeListener)
    }

    // Lower bounds for each wheel as item indices, where -1 means no bound has been recorded.
    private inner class SelectionState {
        var fromDateIndex: Int = -1
        var fromTimeIndex: Int = -1
        var toDateIndex: Int = -1
        var toTimeIndex: Int = -1
    }

    private fun onFromDateChanged(value: Int) = with(binding) {
        // Returning to the bounded day with a time below the recorded index raises the start time
        // to that index.
        if (value == selection.fromDateIndex && fromPicker.time < selection.fromTimeIndex) {
            fromPicker.time = selection.fromTimeIndex
        }

        // An end date at or before the start date is moved to the start date. The end time is then
        // pushed stepCount steps past the start time, or to the next day if this day has no room.
        if (toPicker.date <= value) {
            toPicker.date = value
            // Example with stepCount 1: a start time of 10 and an end time of 10 gives 10 > 9, so
            // the end time becomes 11.
            if (value == toPicker.date && fromPicker.time > toPicker.time - stepCount) {
                if (canAdvanceTime()) {
                    toPicker.time = fromPicker.time + stepCount
                } else if (hasNextDay()) {
                    toPicker.date = fromPicker.date + 1
                    toPicker.time = 1
                }
            }
        }

        // When both dates are on the last day, the start time is capped so that an end time still
        // fits after it.
        if (toPicker.date == dateLabelList.size - 1 && value == dateLabelList.size - 1) {
            clampToRange()
        }

        updateLabels()
    }

    private fun onFromTimeChanged(value: Int) = with(binding) {
        // Same lower-bound check as in onFromDateChanged, applied to a time change on the bounded
        // day.
        if (fromPicker.date == selection.fromDateIndex && value < selection.fromTimeIndex) {
            fromPicker.time = selection.fromTimeIndex
        }

        if (fromPicker.date == toPicker.date && value > toPicker.time - stepCount) {
            // With 48 time items and stepCount 1, a start of 45 moves the end to 46. A start of 46
            // fails 47 < 47, so the end moves to the next day at item 0, unless both pickers are
            // on the last day.
            if (value + stepCount < timeLabels.size - stepCount) {
                toPicker.time = value + stepCount
            } else if (!(toPicker.date == dateLabelList.size - 1 && fromPicker.date == dateLabelList.size - 1)) {
                toPicker.date = fromPicker.date + 1
                toPicker.time = 0
            }
        }

        if (toPicker.date == dateLabelList.size - 1 && fromPicker.date == dateLabelList.size - 1) {
            clampToRange()
        }

        updateLabels()
    }

    private fun onToDateChanged(value: Int) = with(binding) {
        // The end date cannot be set before the start date.
        if (value < fromPicker.date) {
            toPicker.date = fromPicker.date
        }

        // When both pickers are on the same day, advanceToTime pushes the end time past the start
        // time.
        if (fromPicker.date == toPicker.date && fromPicker.time > toPicker.time - stepCount) {
            advanceToTime()
        }

        updateLabels()
    }

    private fun onToTimeChanged(value: Int) = with(binding) {
        if (fromPicker.date == toPicker.date && fromPicker.time > value - stepCount) {
            if (canAdvanceTime()) {
                // In mode 0 the end is kept stepCount steps after the start; in any other mode it
                // may equal the start time.
                if (mode == 0) {
                    toPicker.time = fromPicker.time + stepCount
                } else {
                    toPicker.time = fromPicker.time
                }
            }
        }

        if (toPicker.date == dateLabelList.size - 1 && fromPicker.date == dateLabelList.size - 1) {
            clampToRange()
        }

        updateLabels()
    }

    val fromTime: ZonedDateTime
        get() {
            // The start of the selected day plus the selected step offset, converted in
            // timeZoneId; both wheel values must be valid indices into dateMillis and timeOffsets.
            val selectedDate: Long = dateMillis[binding.fromPicker.date] + timeOffsets[binding.fromPicker.time]
            return DateUtils.toZonedDateTime(selectedDate, timeZoneId)
        }

    val toTime: ZonedDateTime
        get() {
            val selectedDate: Long = dateMillis[binding.toPicker.date] + timeOffsets[binding.toPicker.time]
            return DateUtils.toZonedDateTime(selectedDate, timeZoneId)
        }

    // Walks every day and time option in order. For each max time, selection records the first
    // option at or after it, but only while the matching index is still -1. Each min time moves
    // its picker to the first option at or after it. Comparisons use whole epoch seconds, and a
    // null argument leaves its side untouched.
    fun recomputeOptions(minStartTime: ZonedDateTime?, minEndTime: ZonedDateTime?, maxStartTime: ZonedDateTime?, maxEndTime: ZonedDateTime?) {
        var fromMetMin = false
        var toMetMin = false

        for (i in dateMillis.indices) {
            // This is checked only at the start of each day, so the rest of that day is still
            // scanned. Later days are skipped, and a max time that falls after them records
            // nothing.
            if (fromMetMin && toMetMin) {
                break
            }
            for (j in timeOffsets.indices) {
                // Option times are built the same way as fromTime and toTime, so i and j can be
                // used directly as wheel values.
                val optionTime: ZonedDateTime =
                    DateUtils.toZonedDateTime(dateMillis[i] + timeOffsets[j], timeZoneId)

                /* OUT:
                 * we only remember the first option at or after the max time
                 */
                if (maxStartTime != null && isBeforeOrEqual(optionTime, maxStartTime, selection.fromTimeIndex)) {
                    selection.fromDateIndex = i
                    selection.fromTimeIndex = j
                }
                if (maxEndTime != null && isBeforeOrEqual(optionTime, maxEndTime, selection.toTimeIndex)) {
                    selection.toDateIndex = i
                    selection.toTimeIndex = j
                }

                /* IN:
                 * we only set in to first possible value that meets the criteria
                 */
                if (!fromMetMin && minStartTime != null && optionTime.toEpochSecond() >= minStartTime.toEpochSecond()) {
                    binding.fromPicker.date = i
                    binding.fromPicker.time = j
                    fromMetMin = true
                }
                if (!toMetMin && minEndTime != null && optionTime.toEpochSecond() >= minEndTime.toEpochSecond()) {
                    binding.toPicker.date = i
                    binding.toPicker.time = j
                    toMetMin = true
                }
            }
        }

        // Labels are refreshed once, after all moves.
        updateLabels()
    }

    // Replaces the zone, step and day settings, then rebuilds all lists and wheels. This resets
    // both pickers to their first items and clears recorded bounds.
    fun configure(timeZoneId: String, stepMinutes: Long, dayCount: Int, extraDays: Int) {
        this.timeZoneId = timeZoneId
        this.stepMinutes = stepMinutes
        this.dayCount = dayCount
        this.extraDays = extraDays
        // Integer division: 30-minute steps give 1 and 10-minute steps give 3.
        this.stepCount = (30 / stepMinutes).toInt()
        setupPickers()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.toPicker.isEnabled = enabled
        binding.fromPicker.isEnabled = enabled
        // The disabled state is also shown by fading the whole view to 20% opacity.
        alpha = if (enabled) 1.0f else 0.2f
    }

    private fun clampToRange(): Unit = with(binding) {
        val last = timeLabels.size - 1
        // The highest start item that leaves stepCount items after it: 48 items and stepCount 1
        // give 46, and the end goes to item 47.
        val maxSafe = timeLabels.size - (stepCount + 1)

        // The start-time listener is detached while the start time is set, so the start-time
        // handler is not run for this adjustment.
        fromPicker.setTimeChangedListener(null)
        if (fromPicker.time > maxSafe) {
            fromPicker.time = maxSafe
            toPicker.time = last
        }
        fromPicker.setTimeChangedListener(fromTimeListener)
    }

    /**
     * Moves the TO date/time after the FROM date/time
     */
    private fun advanceToTime() = with(binding) {
        // Keeping the end on the same day is preferred. If the start is too late in the day and a
        // later day exists, the end moves to the next day; otherwise nothing changes.
        when {
            canAdvanceTime() -> toPicker.time = fromPicker.time + stepCount
            hasNextDay() -> {
                toPicker.date = fromPicker.date + 1
                toPicker.time = 1
            }
        }
    }

    // True when an item stepCount steps after the start time exists.
    private fun canAdvanceTime() = binding.fromPicker.time + stepCount < timeOffsets.size
    // True when a date item follows the start date.
    private fun hasNextDay() = binding.fromPicker.date + 1 < dateLabelList.size

    /**
     * @return true if optionTime is at or after time, compared in whole seconds,
     *          and no index has been stored yet.
     */
    private fun isBeforeOrEqual(
        optionTime: ZonedDateTime,
        time: ZonedDateTime,
        currentTimeIndex: Int
    ): Boolean = optionTime.toEpochSecond() >= time.toEpochSecond() && currentTimeIndex == -1
}
