/*
 * Wraps a date wheel and a time wheel in one view with a title, a subtitle and meridiem text. The
 * date and time properties read and write the wheels' selected indices. Callers fill the wheels
 * through initWheels and listen to them through the two listener setters.
 */
package com.evdatec.designsystem.view.durationpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import databinding.DatePickerBinding

class DatePicker
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // First used only after init has inflated the layout into this view, so bind finds the
    // children.
    private val binding : DatePickerBinding by lazy { DatePickerBinding.bind(this) }

    var date: Int
        get() = binding.wheelDate.value
        set(value) { binding.wheelDate.setWheelValue(value) }

    var time: Int
        get() = binding.wheelTime.value
        set(value) { binding.wheelTime.setWheelValue(value) }

    init {
        inflateLayout()
    }

    fun hideMeridiem() {
        binding.meridiem.setGone()
    }

    private fun inflateLayout() {
        DatePickerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setDateChangedListener(listener: CustomWheelPicker.OnValueChangedListener?) {
        binding.wheelDate.setOnValueChangedListener(listener)
    }

    // Hands both wheels to the caller, which sets their ranges, labels and listeners.
    fun initWheels(initializer: (wheelDate: CustomWheelPicker, wheelTime: CustomWheelPicker) -> Unit) = with(binding) {
        initializer(wheelDate, wheelTime)
    }

    fun setTimeChangedListener(listener: CustomWheelPicker.OnValueChangedListener?) {
        binding.wheelTime.setOnValueChangedListener(listener)
    }

    // The child wheels are set explicitly, since a view's enabled state does not pass to its
    // children.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.wheelDate.isEnabled = enabled
        binding.wheelTime.isEnabled = enabled
    }

    fun setTitle(title: String?) {
        // A null title hides the title view instead of showing empty text.
        if (title != null) {
            binding.startDateTextView.text = title
            binding.startDateTextView.setVisible()
        } else {
            binding.startDateTextView.setGone()
        }
    }

    fun setMeridiemText(text: String?) {
        // The text is assigned only when it differs from what is already shown.
        if (text != binding.meridiem.text.toString()) {
            binding.meridiem.text = text
        }
    }

    fun setSubtitleText(text: String?) {
        if (text != binding.subtitle.text.toString()) {
            binding.subtitle.text = text
        }
    }
}
