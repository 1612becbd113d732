/*
 * Button showing a location name, switching between an enabled and a disabled look. The two show
 * methods set the button's enabled flag and swap which of two icons is visible.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.designsystem.databinding.ParkAgainButtonBinding

class ParkAgainButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, set, defStyle) {

    private var binding: ParkAgainButtonBinding? = null
    init {
        binding = ParkAgainButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The setter writes into the inflated layout, and the null initial value does not go through
     * it.
     */
    var locationName: String? = null
        set(value) {
            field = value
            binding?.locationText?.text = value
        }

    fun showEnabled() {
        binding?.apply {
            button.isEnabled = true

            enabledIcon.visibility = View.VISIBLE
            disabledIcon.visibility = View.GONE
        }
    }

    fun showDisabled() {
        binding?.apply {
            button.isEnabled = false

            // INVISIBLE keeps the enabled icon's space in the layout, unlike GONE in showEnabled.
            enabledIcon.visibility = View.INVISIBLE
            disabledIcon.visibility = View.VISIBLE
        }
    }

    fun setOnButtonClickListener(onClick: () -> Unit) {
        // Only taps on the inner button run onClick, and each call replaces the previous listener.
        binding?.button?.setOnClickListener {
            onClick.invoke()
        }
    }
}
