/*
 * Two-button on/off switch built from an inflated binding. XML attributes supply the button
 * labels, caps and a mode, and the mode picks the background selector and text colour. The private
 * checked flag is the only state. Each button's click handler flips it, notifies the listener,
 * then refreshes which button is selected, and setChecked reuses those same handlers. Init must
 * inflate the binding before reading, styling or binding clicks, because every later step reaches
 * the buttons through it.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import databinding.MyPurchaseContract

class IndigoSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var textOn: String? = null
    private var textOff: String? = null
    private var allCaps = false

    private var mode: Int = MODE_ROUNDED

    var listener: OnCheckedChangeListener? = null
    /**
     * Starts true, so a new switch shows the on button selected, and tapping on first produces no
     * callback.
     */
    private var checked: Boolean = true

    private var binding: MyPurchaseContract? = null

    companion object {
        const val MODE_ROUNDED = 0
    }

    init {
        binding = MyPurchaseContract.inflate(LayoutInflater.from(context), this, true)
        readAttributes(attrs)
        applyStyle()
        bindClickListeners()
        updateSelection()
    }

    /**
     * Because this goes through the click handlers, the listener fires only on a real change:
     * setChecked(true) on an already checked switch does nothing.
     */
    fun setChecked(isChecked: Boolean) {
        if (isChecked) binding?.onButton?.callOnClick() else binding?.offButton?.callOnClick()
    }

    private fun bindClickListeners() {
        binding?.apply {
            onButton.setOnClickListener {
                // This guard stops repeated taps on the already selected side from notifying the
                // listener again.
                if (!checked) {
                    checked = true
                    // The listener runs before updateSelection, so inside the callback the buttons
                    // still show the previous selection.
                    listener?.onCheckedChanged(true)
                    updateSelection()
                }
            }

            offButton.setOnClickListener {
                if (checked) {
                    checked = false
                    listener?.onCheckedChanged(false)
                    updateSelection()
                }
            }
        }
    }

    private fun updateSelection(){
        binding?.apply {
            onButton.isSelected = checked
            offButton.isSelected = !checked
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {

        context.withStyledAttributes(attrs, R.styleable.IndigoSwitch) {
            textOn = getString(R.styleable.IndigoSwitch_android_textOn)
            textOff = getString(R.styleable.IndigoSwitch_android_textOff)
            // Any stored value other than MODE_ROUNDED makes applyStyle choose the cornered
            // selector and primary_main text colour.
            mode = getInt(R.styleable.IndigoSwitch_switch_mode, MODE_ROUNDED)
            allCaps = getBoolean(R.styleable.IndigoSwitch_android_textAllCaps, false)
        }

    }

    private fun applyStyle() {
        binding?.apply {
            onButton.text = textOn
            offButton.text = textOff
            onButton.isAllCaps = allCaps
            offButton.isAllCaps = allCaps

            // Both buttons share this selector resource. Which state it draws follows isSelected,
            // which updateSelection sets.
            val switchSelector = if (mode == MODE_ROUNDED) R.drawable.switch_rounded_selector
            else R.drawable.switch_cornered_selector

            offButton.background = AppCompatResources.getDrawable(context, switchSelector)
            onButton.background = AppCompatResources.getDrawable(context, switchSelector)
            val color = ContextCompat.getColor(
                context,
                if (mode == MODE_ROUNDED)
                    R.color.white else R.color.primary_main)

            offButton.setTextColor(color)
            onButton.setTextColor(color)
        }

    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checked: Boolean)
    }

}
