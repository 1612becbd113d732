/*
 * A reusable row that pairs a label with a switch. The label's text and its size in pixels come
 * from XML attributes. Each click on the switch is passed as the resulting checked state to the
 * single listener set by the owner. Code that needs to change the state itself calls setSwitch.
 */
package com.evdatec.ui.accountpage.accountpreferences

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.R
import app.ui.binding.SwitchRowBinding

internal class AccountPreferencesItemView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Fallback text size in pixels, read only when the textSize attribute is absent.
     */
    private val defaultTextSize: Float by lazy { resources.getDimension(R.dimen.default_text_size) }

    private var binding: SwitchRowBinding? = null

    private var switchListener: ((Boolean) -> Unit)? = null

    init {
        binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this)

        // Reads the custom attributes. The array is recycled only after the label has been
        // configured from it.
        val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.AccountPreferencesItemView,
                0,
                0
        )

        binding?.apply {
            with(label) {
                text = typedArray.getString(R.styleable.AccountPreferencesItemView_labelText)
                val textSize = typedArray.getDimension(R.styleable.AccountPreferencesItemView_textSize, defaultTextSize)
                // getDimension already returns pixels, so the unit is PX, which keeps the size
                // from being scaled twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        bindClickListeners()

        typedArray.recycle()
    }

    private fun bindClickListeners() {
        binding?.switchControl?.setOnClickListener {
            toggleSwitch()
        }
    }

    private fun toggleSwitch() {
        // The click has already changed the switch, so this is the state the user chose. A null
        // binding counts as unchecked, and nothing happens if no listener is set.
        val isChecked = binding?.switchControl?.isChecked ?: false
        if (isChecked) {
            switchListener?.invoke(true)
        } else {
            switchListener?.invoke(false)
        }
    }

    fun isSwitchChecked(): Boolean {
        return binding?.switchControl?.isChecked ?: false
    }

    // Changes the state without notifying the switch listener.
    fun setSwitch(isChecked: Boolean) {
        binding?.switchControl?.apply {
            setOnClickListener(null)
            this.isChecked = isChecked

            // The same toggleSwitch handler is put back, so later user clicks still reach the
            // listener.
            setOnClickListener {
                toggleSwitch()
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setSwitchListener(switchListener: (Boolean) -> Unit) {
        this.switchListener = switchListener
    }
}
