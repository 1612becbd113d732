/*
 * Button showing a location name taken from android:text or the locationName property. Clicks are
 * sent to the inner button instead of the outer layout.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import com.evdatec.designsystem.databinding.ParkNowButtonBinding

class ParkNowButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, set, defStyle) {

    private var binding: ParkNowButtonBinding? = null

    var locationName: String? = null
        set(value) {
            field = value
            updateLocationText()
        }

    init {
        binding = ParkNowButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs after inflating, so the setter can write the name into the label.
        readAttributes(set)
        updateLocationText()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.withStyledAttributes(attrs, R.styleable.ParkNowButton) {
            locationName = getString(R.styleable.ParkNowButton_android_text)
        }
    }

    private fun updateLocationText() {
        binding?.apply {
            locationText.text = locationName
        }
    }



    override fun setOnClickListener(listener: OnClickListener?) {
        // Only the inner button gets the listener; the outer layout's own click listener is never
        // set here.
        binding?.button?.setOnClickListener(listener)
    }
}
