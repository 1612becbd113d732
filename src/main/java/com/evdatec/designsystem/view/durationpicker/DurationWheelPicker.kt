/*
 * A single wheel that shows a list of time increments by their display text and reports the picked
 * increment to `IncrementListener`. `setIncrements` binds the list, preselects the entry whose
 * display text matches the given item, and installs the change listener.
 */
package com.evdatec.designsystem.view.durationpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evdatec.domain.model.reservation.TimeIncrementDataModel
import databinding.DurationWheelPickerBinding

class DurationWheelPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var binding: DurationWheelPickerBinding? = null
    private var increments = ArrayList<TimeIncrementDataModel>()
    private var listener: IncrementListener? = null

    init {
        binding = DurationWheelPickerBinding.inflate(LayoutInflater.from(context),
            this, true)
    }

    fun interface IncrementListener {
        fun onIncrementSelected(increment: TimeIncrementDataModel)
    }

    fun setIncrements(incrementsList: ArrayList<TimeIncrementDataModel>, selectedItem: TimeIncrementDataModel) {
        increments = incrementsList
        // A null display text becomes an empty string, and list positions stay aligned with
        // `increments`.
        val displayValues = ArrayList(increments.map { it.display.orEmpty() })
        binding?.wheel?.apply {
            minValue = 0
            maxValue = displayValues.size - 1
            wrapSelectorWheel = false
            setDisplayedValuesList(displayValues)
            setWheelValue(indexOfIncrement(selectedItem))
            setOnValueChangedListener(itemListener)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding?.wheel?.isEnabled = enabled
        // Besides enabling or disabling the wheel, the whole view is dimmed to 20% opacity when
        // disabled.
        alpha = if (enabled) 1.0F else 0.2F
    }

    /**
     * Matches on display text only and returns the first match, or 0 when nothing matches or the
     * list is empty.
     */
    private fun indexOfIncrement(selectedItem: TimeIncrementDataModel): Int {
        increments.forEach {
            if (selectedItem.display == it.display) {
                return increments.indexOf(it)
            }
        }
        return 0
    }

    private val itemListener = CustomWheelPicker.OnValueChangedListener { keyPosition ->
        val increment = increments[keyPosition]
        listener?.onIncrementSelected(increment)
    }

    fun setPickerListener(pickerListener: IncrementListener) {
        this.listener = pickerListener
    }

    companion object
}
