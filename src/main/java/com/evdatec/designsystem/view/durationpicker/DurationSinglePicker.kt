/*
 * A two-wheel date and time picker. The first wheel lists eight consecutive days starting on the
 * end date, and the second lists 30-minute slots within a day. The selected instant is the start
 * of the chosen day plus the chosen slot's offset, resolved in `zoneId`. `setEndDateTime` must run
 * first: it builds both lists, binds the wheels and stores the earliest allowed slot in
 * `selectionState`. After that, the wheel listeners snap any earlier choice back to that slot,
 * refresh the month and AM/PM labels, and report the time to `pickerListener`.
 */
package com.evdatec.designsystem.view.durationpicker

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import org.threeten.bp.temporal.ChronoUnit
import com.evdatec.designsystem.R
import databinding.DurationSinglePickerBinding
import java.util.Locale
import app.util2.AndroidUtils
import app.util2.DateUtils
import app.util2.LocaleUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class DurationSinglePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private var pickerListener: PickerListener? = null
    private var binding: DurationSinglePickerBinding? = null
    private var locale: Locale = Locale.getDefault()
    /**
     * Offsets in milliseconds from midnight, index-aligned with `minuteLabels` and with the minute
     * wheel's value.
     */
    private var minuteMillis = ArrayList<Long>()
    private var minuteLabels = ArrayList<String>()
    private var dayValues: Array<String> = emptyArray()
    private var dayLabels = ArrayList<String>()
    /**
     * Epoch milliseconds at the start of each listed day, index-aligned with `dayLabels` and with
     * the hour wheel's value.
     */
    private var dayMillis = ArrayList<Long>()
    private var zoneId: String? = null
    private val selectionState = SelectionState()
    /**
     * Keeps `applyPadding` from widening the container again when the pickers are rebuilt.
     */
    private var paddingApplied = false

    init {
        binding = DurationSinglePickerBinding.inflate(LayoutInflater.from(context), this, true)
        locale = LocaleUtils.getLocale(context)
    }

    /**
     * Adds the day start and the slot offset, so day index 1 with slot index 3 gives `dayMillis[1]
     * + 5,400,000`. This indexing throws while the lists are empty, before `setEndDateTime`.
     */
    private val time: ZonedDateTime
        get() {
            val location = binding?.hourPicker?.value ?: 0
            val minutePosition = binding?.minutePicker?.value ?: 0
            return DateUtils.toZonedDateTime(dayMillis[location] + minuteMillis[minutePosition], zoneId)
        }

    private val dateTime: ZonedDateTime
        get() {
            val location = binding?.hourPicker?.value ?: 0
            val minutePosition = binding?.minutePicker?.value ?: 0
            return DateUtils.toZonedDateTime(dayMillis[location] + minuteMillis[minutePosition], zoneId)
        }

    fun disableWheels() {
        binding?.hourPicker?.isEnabled = false
        binding?.minutePicker?.isEnabled = false
    }

    fun enableWheels() {
        binding?.hourPicker?.isEnabled = true
        binding?.minutePicker?.isEnabled = true
    }

    /**
     * The range `0..days` is inclusive, so `days + 1` entries are built. Each label is the weekday
     * abbreviation, an underscore and the day of month, for example "Mon_14". Each entry's millis
     * come from whole epoch seconds.
     */
    private fun buildDays(startDate: ZonedDateTime, days: Int) {
        resetDays()
        var current = startDate.truncatedTo(ChronoUnit.DAYS)
        val pattern = DateTimeFormatter.ofPattern("EEE", locale)
        for (day in 0..days) {
            dayLabels.add(pattern.format(current) + "_" + current.dayOfMonth)
            dayMillis.add(current.toEpochSecond() * 1000)
            current = current.plusDays(1L)
        }
        dayValues = dayLabels.toTypedArray()
    }

    // Hides the AM/PM label and widens the wheel container when no AM/PM column is needed.
    private fun applyPadding() {
        val picker = binding ?: return
        picker.amPmLabel.visibility = View.GONE
        // The AM/PM label is hidden on every call, but the padding is added only once.
        if (paddingApplied) return
        paddingApplied = true
        picker.wheelContainer.setPadding(
            picker.wheelContainer.paddingLeft + AndroidUtils.dpToPx(2f, context),
            picker.wheelContainer.paddingTop,
            picker.wheelContainer.paddingRight + AndroidUtils.dpToPx(2f, context),
            picker.wheelContainer.paddingBottom
        )
    }

    private fun setupHourPicker() {
        val hoursPicker = binding?.hourPicker ?: return
        hoursPicker.minValue = 0
        hoursPicker.maxValue = dayValues.size - 1
        hoursPicker.wrapSelectorWheel = false
        hoursPicker.displayedValues = dayValues
        hoursPicker.setWheelValue(0)
        hoursPicker.setOnValueChangedListener(hourListener)
    }

    /**
     * With a step of 30, this yields 48 slots with offsets 0 through 84,600,000 (00:00 to 23:30).
     * Labels use the device time pattern with AM/PM stripped, because AM/PM is shown in its own
     * label.
     */
    private fun buildMinutes(stepMinutes: Int) {
        resetMinutes()
        val pattern = DateUtils.stripAmPm(DateUtils.getTimePattern(context))
        val incrementMillis = (60000 * stepMinutes).toLong()
        var current = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
        var accumulator = 0L
        // The loop stops before 86,400,000, so no slot is created for the next midnight.
        while (accumulator < ONE_DAY_MILLIS) {
            minuteMillis.add(accumulator)
            minuteLabels.add(DateTimeFormatter.ofPattern(pattern, locale).format(current))
            accumulator += incrementMillis
            current = current.plus(stepMinutes.toLong(), ChronoUnit.MINUTES)
        }
    }

    private fun setupPickers(startDate: ZonedDateTime) {
        buildMinutes(30)
        buildDays(startDate, 7)
        setupHourPicker()
        setupMinutePicker()
        // The AM/PM column is dropped when the device uses 24-hour time or when the 12h and 24h
        // pattern resources are identical.
        if (DateFormat.is24HourFormat(context) || usesTwentyFourHour()) {
            applyPadding()
        }
    }

    private fun setupMinutePicker() {
        val minutePicker = binding?.minutePicker ?: return
        minutePicker.minValue = 0
        minutePicker.maxValue = minuteLabels.size - 1
        minutePicker.wrapSelectorWheel = false
        minutePicker.setDisplayedValuesList(minuteLabels)
        minutePicker.setWheelValue(0)
        minutePicker.setOnValueChangedListener(minuteListener)
    }

    /**
     * Day indices increase with date, so a smaller index means an earlier day than the limit.
     */
    private fun isHourBeforeLimit(hour: Int): Boolean {
        return hour < selectionState.hourIndex
    }

    private fun isNotBefore(currentTime: ZonedDateTime, otherTime: ZonedDateTime): Boolean {
        return currentTime.toEpochSecond() >= otherTime.toEpochSecond()
    }

    private fun isMinuteBeforeLimit(hour: Int, minute: Int): Boolean {
        // The minute limit applies only on the limit day; later days allow every slot.
        return hour == selectionState.hourIndex && minute < selectionState.minuteIndex
    }

    private fun resetDays() {
        dayValues = arrayOf()
        dayLabels = arrayListOf()
        dayMillis = arrayListOf()
    }

    private fun resetMinutes() {
        minuteMillis = arrayListOf()
        minuteLabels = arrayListOf()
    }

    private fun applySelection(hourIndex: Int, minuteIndex: Int) {
        selectionState.hourIndex = hourIndex
        selectionState.minuteIndex = minuteIndex
        binding?.let { picker ->
            picker.hourPicker.setWheelValue(hourIndex)
            picker.minutePicker.setWheelValue(minuteIndex)
        }
    }

    private val hourListener = CustomWheelPicker.OnValueChangedListener { hour ->
        if (isHourBeforeLimit(hour)) {
            binding?.hourPicker?.setWheelValue(selectionState.hourIndex)
        }
        val minutePosition = binding?.minutePicker?.value ?: 0
        // `maxOf` checks the minutes against the day actually in effect after a possible
        // snap-back. For example, with limit (2, 10), scrolling to day 1 while on slot 5 snaps the
        // day to 2, and because 5 < 10 the minute snaps to 10.
        if (isMinuteBeforeLimit(maxOf(hour, selectionState.hourIndex), minutePosition)) {
            binding?.minutePicker?.setWheelValue(selectionState.minuteIndex)
        }
        updateLabels()
        pickerListener?.onTimeSelected(dateTime)
    }

    private val minuteListener = CustomWheelPicker.OnValueChangedListener { minutePosition ->
        val hour = binding?.hourPicker?.value ?: 0
        if (isMinuteBeforeLimit(hour, minutePosition)) {
            binding?.minutePicker?.setWheelValue(selectionState.minuteIndex)
        }
        updateLabels()
        pickerListener?.onTimeSelected(dateTime)
    }

    /**
     * Both labels are derived from the current selection, and text is set only when it differs
     * from what is shown.
     */
    private fun updateLabels() {
        val amPm = DateTimeFormatter.ofPattern("a", locale)
        val month = DateTimeFormatter.ofPattern("MMMM", locale)
        val currentTime = time

        val newValue = amPm.format(currentTime)
        binding?.amPmLabel?.let { amPmLabel ->
            if (newValue != amPmLabel.text.toString()) {
                amPmLabel.text = newValue
            }
        }

        val newLabel = month.format(currentTime)
        binding?.monthLabel?.let { monthLabel ->
            if (newLabel != monthLabel.text.toString()) {
                monthLabel.text = newLabel
            }
        }
    }

    private fun usesTwentyFourHour(): Boolean {
        return context.getString(R.string.time_pattern_12h) ==
            context.getString(R.string.time_pattern_24h)
    }

    fun setPickerListener(pickerListener: PickerListener) {
        this.pickerListener = pickerListener
    }

    /**
     * Days are rebuilt from `endDateTime`'s date, then slots are scanned day by day and slot by
     * slot. The first slot not earlier than `endDateTime` becomes the selection and the lower
     * limit. For example, an `endDateTime` of 10:15 selects day 0, slot 21 (10:30).
     */
    fun setEndDateTime(endDateTime: ZonedDateTime, zoneId: String) {
        this.zoneId = zoneId

        setupPickers(endDateTime)

        // Selects the first day and time slot not before endDateTime and keeps it as the lower limit.
        var markerSet = false
        for (hourIdx in dayMillis.indices) {
            // Leaves the outer loop once the inner loop has found the limit.
            if (markerSet) break

            for (minuteIdx in minuteMillis.indices) {
                val time = DateUtils.toZonedDateTime(
                    dayMillis[hourIdx] + minuteMillis[minuteIdx],
                    zoneId
                )
                if (isNotBefore(time, endDateTime)) {
                    applySelection(hourIdx, minuteIdx)
                    markerSet = true
                    break
                }
            }
        }
        updateLabels()
    }

    private inner class SelectionState {
        /**
         * -1 means no limit is set; no wheel index is below -1, so the snap-back checks never
         * fire.
         */
        var hourIndex = -1
        var minuteIndex = -1
    }

    interface PickerListener {
        /**
         * Called after every wheel change, but not when `setEndDateTime` sets the initial
         * selection.
         */
        fun onTimeSelected(dateTime: ZonedDateTime)
    }

    companion object {
        private const val ONE_DAY_MILLIS: Long = 86400000L
    }
}
