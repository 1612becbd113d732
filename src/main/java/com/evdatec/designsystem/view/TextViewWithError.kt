/*
 * Shows a text input with an optional hint, hint colour, text size and leading icon read from XML,
 * plus an error line under the input. Attributes are read into fields first, then the layout is
 * inflated and each field is applied to it. The input's background depends on two things: whether
 * an error is set and whether the input has focus. Setting error and changing focus both go
 * through updateBackground, and the error setter reads the focus state kept in hasFocus.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.AndroidUtils
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.designsystem.R
import com.evdatec.designsystem.databinding.TextViewWithErrorBinding

class TextViewWithError(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Stays null until initViews inflates the layout, so every use goes through ?.
     */
    private var binding: TextViewWithErrorBinding? = null

    /**
     * Resolved on first read, which happens in readAttributes as the fallback size when the text
     * size attribute is absent.
     */
    private val defaultTextSizeLazy = lazy {
        resources.getDimension(com.evdatec.designsystem.R.dimen.style_text_regular)
    }

    private var hint: String? = ""
    private var hintColor = 0
    private var icon: Drawable? = null
    /**
     * -1 means no size to apply; applyTextSize then leaves the layout's own size.
     */
    private var textSize = -1

    /**
     * A null or blank value hides the error line and picks a normal background, while any other
     * value shows it with an error background.
     */
    var error: String? = null
        set(value) {
            field = value

            updateErrorText(field)
            updateBackground(field.isNullOrBlank(), hasFocus)
        }
    /**
     * Mirrors the input's focus as last reported by the focus listener, so the error setter picks
     * the right background variant.
     */
    private var hasFocus = false

    var text: String?
        get() = binding?.input?.text?.toString()
        set(value) {
            // Setting any non-null text clears the error first; null clears the input but keeps
            // the error.
            if (value != null) {
                error = null
            }

            binding?.input?.setText(value)
        }

    init {
        // Must run before initViews, because the apply steps read the fields filled here.
        readAttributes(attributeSet)
        initViews()
    }

    private fun initViews() {
        binding = TextViewWithErrorBinding.inflate(LayoutInflater.from(context), this, true)
        applyTextSize()
        applyHint()
        applyHintColor()
        applyIcon()
        bindFocusListener()
    }

    private fun applyHint() {
        // A null or blank hint keeps the hint defined in the layout.
        if (!AndroidUtils.isBlank(hint)) {
            binding?.input?.hint = hint
        }
    }

    private fun applyHintColor() {
        // 0 is the fallback when the attribute is missing, so a colour whose value is 0 is also
        // skipped.
        if (hintColor != 0) {
            binding?.input?.setHintTextColor(hintColor)
        }
    }

    private fun applyIcon() {
        with(binding?.icon) {
            this?.setImageDrawable(icon)
            // With no icon attribute, the icon view is removed from the layout rather than showing
            // empty.
            this?.setVisibleOrGone(icon != null)
        }
    }

    private fun applyTextSize() {
        if (textSize != -1) {
            binding?.input?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.withStyledAttributes(attrs, R.styleable.TextViewWithError) {
            hint = getString(R.styleable.TextViewWithError_hint)
            hintColor = getColor(R.styleable.TextViewWithError_hintColor, 0)
            icon = getDrawable(R.styleable.TextViewWithError_icon)
            // The dimension is in pixels and truncated, so 15.75px becomes 15, and applyTextSize
            // then sets it in pixel units.
            textSize = getDimension(R.styleable.TextViewWithError_textview_with_error_textSize,
                getDefaultTextSize()
            ).toInt()
        }
    }

    private fun updateErrorText(error: String?) {
        with(binding?.errorText) {
            this?.text = error
            this?.setVisibleOrGone(error.isNullOrBlank().not())
        }
    }

    /**
     * Four outcomes: no error with focus gives focused, no error without focus gives normal, error
     * with focus gives error focused, and error without focus gives error.
     */
    private fun updateBackground(isErrorEmpty: Boolean, hasFocus: Boolean) {
        if (isErrorEmpty) {
            applyNormalBackground(hasFocus)
        } else {
            applyErrorBackground(hasFocus)
        }
    }

    private fun bindFocusListener() {
        binding?.input?.setOnFocusChangeListener { _, hasFocus ->
            this.hasFocus = hasFocus
            // Re-reads the current error so the background still reflects it after focus changes.
            updateBackground(error.isNullOrBlank(), hasFocus)
        }
    }

    private fun applyNormalBackground(hasFocus: Boolean) {
        if (hasFocus) {
            setTextFieldBackgroundResource(R.drawable.edittext_field_focused)
        } else {
            setTextFieldBackgroundResource(R.drawable.edittext_field_normal)
        }
    }

    private fun applyErrorBackground(hasFocus: Boolean) {
        if (hasFocus){
            setTextFieldBackgroundResource(R.drawable.edittext_field_error_focused)
        } else {
            setTextFieldBackgroundResource(R.drawable.edittext_field_error)
        }
    }

    // Setting a background resource resets the padding, so it is restored afterwards.
    private fun setTextFieldBackgroundResource(drawableResId: Int) {
        binding?.input?.let {
            val top = it.paddingTop
            val bottom = it.paddingBottom
            val start = it.paddingLeft
            val end = it.paddingRight
            it.setBackgroundResource(drawableResId)
            it.setPadding(start, top, end, bottom)
        }
    }

    private fun getDefaultTextSize() = defaultTextSizeLazy.value

    fun setIconColor(color: Int) {
        // SRC_IN tints only the icon's opaque pixels, keeping its shape.
        binding?.icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setOnClickToActionListener(function: () -> Unit) {
        // Replaces any click listener set before on the input.
        binding?.input?.setOnClickListener {
            function()
        }
    }

    fun setTextColor(color: Int) {
        binding?.input?.setTextColor(color)
    }
}
