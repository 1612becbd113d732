/*
 * Chip-style filter button with a label, an optional start icon and a remove button. Label text
 * and icon come from XML attributes or the text and icon properties. setSelectedText shows a
 * chosen value without changing text, and resetToText or a tap on remove puts text back. The
 * remove button is shown and hidden only when hasClear is true.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setStartDrawableRes
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import com.evdatec.designsystem.databinding.FilterChipButtonBinding

class FilterChipButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, set, defStyle) {

    private var binding: FilterChipButtonBinding? = null

    var onClickListener: (() -> Unit)? = null
    var onClearListener: (() -> Unit)? = null

    var text: String? = null
        set(value) {
            field = value
            binding?.label?.text = value
        }

    /**
     * Passed as is to setStartDrawableRes, and readAttributes sets 0 when no src is given.
     */
    var icon: Int? = 0
        set(value) {
            field = value
            binding?.label?.setStartDrawableRes(value)
        }

    var hasClear: Boolean = false

    init {
        binding = FilterChipButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs after inflating, because the text and icon setters write into the binding.
        readAttributes(set)

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.apply {
            chipButton.setOnClickListener(this@FilterChipButton::onClickButton)
            buttonRemove.setOnClickListener(this@FilterChipButton::onClearButton)
        }
    }

    private fun onClickButton(view: View) {
        onClickListener?.invoke()
    }

    private fun onClearButton(view: View) {
        // The label is restored before the clear listener runs, so the listener sees the reset
        // state.
        resetToText()
        onClearListener?.invoke()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.withStyledAttributes(attrs, R.styleable.FilterChipButton) {
            text = getString(R.styleable.FilterChipButton_android_text)
            icon = getResourceId(R.styleable.FilterChipButton_android_src, 0)
            hasClear = getBoolean(R.styleable.FilterChipButton_has_clear, false)
        }
    }

    fun setActions(
        clickListener: () -> Unit,
        clearListener: () -> Unit
    ) {
        onClickListener = clickListener
        onClearListener = clearListener
    }

    fun setSelectedText(text: String) {
        // Only the label changes, and the text property keeps its value for resetToText.
        binding?.apply {
            label.text = text
            if (hasClear) {
                buttonRemove.setVisible()
            }
        }
    }

    fun resetToText() {
        binding?.apply {
            // text here is the chip's text property, the label given by attribute or setter.
            label.text = text
            if (hasClear) {
                buttonRemove.setGone()
            }
        }
    }

}
