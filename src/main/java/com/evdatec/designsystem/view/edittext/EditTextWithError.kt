/*
 * Wraps an inflated edit text and an error label in one LinearLayout, and switches the field
 * between a normal look and an error look. Construction inflates the binding. When XML attributes
 * are given, it reads them, applies them to the inner field, and then installs the text watcher
 * and focus listener. The private state field records which look is shown: showError sets it to
 * ERROR, and any text change or clearError sets it back to NORMAL. The focus listener reads it to
 * choose between the focused and unfocused drawable of the current look.
 */
package com.evdatec.designsystem.view.edittext

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.evdatec.designsystem.R
import databinding.CarParkChartHelper
import input.InputTypeHelper
import app.util2.AndroidUtils

class EditTextWithError @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: CarParkChartHelper? = null

    /**
     * Only setToErrorState and showNormalState write this field; the focus listener reads it so
     * that a focus change keeps the current error or normal look.
     */
    private var state = ErrorState.NORMAL

    private var hint: String? = ""
    /**
     * 0 means no hint color attribute was given, so setupWithHintColor skips it; a real color
     * value of 0 is therefore never applied.
     */
    private var hintTextColor: Int = 0
    /**
     * -1 here and below (and -1f for the width) means the attribute was absent, and the matching
     * apply step is skipped.
     */
    private var maxLength = -1
    private var imeOptions: String? = ""
    private var inputType: String? = ""
    private var editableWidth = -1f
    private var textSize: Int = -1
    private var onTextChangedListener: ((String?) -> Unit?)? = null
    /**
     * Read from resources only on first access and then cached; it gives the pixel fallback when
     * the text size attribute is absent.
     */
    private val defaultTextSizeLazy = lazy { resources.getDimension(R.dimen.style_text_regular) }

    private enum class ErrorState {
        NORMAL, ERROR
    }

    init {
        // Attaches the inflated layout to this view, so etEditText and tvError exist before any
        // attribute is applied.
        binding = CarParkChartHelper.inflate(LayoutInflater.from(context), this, true)
        // Attributes, the text watcher and the focus listener are all set up only from here, so a
        // view built in code with null attrs gets neither the watcher nor the focus-driven
        // backgrounds.
        attrs?.let {
            readAttributes(it)
        }
    }

    fun getText() = binding?.etEditText?.text.toString()

    fun clearError() = showNormalState()

    fun clearText() {
        binding?.etEditText?.setText(null)
    }

    /**
     * Any id of zero or below clears the error instead of looking up a string; for example,
     * showError(0) behaves like clearError().
     */
    fun showError(@StringRes errorResourceId: Int) {
        if (errorResourceId > 0) {
            val errorText = context.getString(errorResourceId)
            setToErrorState(errorText)
        } else {
            clearError()
        }
    }

    /**
     * Turning editing off greys the text with the light primary color; turning it back on restores
     * focusability only, not the earlier text color.
     */
    fun setEditable(editable: Boolean) {
        binding?.etEditText?.apply {
            isFocusable = editable
            isFocusableInTouchMode = editable
            if (editable.not()) {
                setTextColor(ContextCompat.getColor(context, R.color.primary_extra_light))
            }
        }
    }

    /**
     * The watcher from readAttributes calls this listener with the new text as a string, before it
     * clears the error.
     */
    fun setOnTextChangedListener(listener: (s: String?) -> Unit) {
        onTextChangedListener = listener
    }

    fun setText(inputText: String) {
        binding?.etEditText?.setText(inputText)
    }

    fun setTextColor(@ColorInt color: Int) {
        binding?.etEditText?.setTextColor(color)
    }

    fun setText(@StringRes textId: Int) {
        binding?.etEditText?.setText(textId)
    }

    /**
     * The state is set before the background changes, so later focus changes keep the error look;
     * the drawable depends on whether the field has focus right now.
     */
    private fun setToErrorState(error: String?) {
        binding?.apply {
            state = ErrorState.ERROR
            tvError.text = error
            tvError.visibility = View.VISIBLE
            if (etEditText.hasFocus()) {
                setTextFieldBackgroundResource(R.drawable.edittext_field_error_focused)
            } else {
                setTextFieldBackgroundResource(R.drawable.edittext_field_error)
            }
        }
    }

    private fun showNormalState() {
        binding?.apply {
            state = ErrorState.NORMAL
            tvError.visibility = View.GONE
            if (etEditText.hasFocus()) {
                setTextFieldBackgroundResource(R.drawable.edittext_field_focused)
            } else {
                setTextFieldBackgroundResource(R.drawable.edittext_field_normal)
            }
        }
    }

    /**
     * Setting a background resource can replace the view's padding with the drawable's own
     * padding, so the four paddings are saved first and written back after the swap.
     */
    private fun setTextFieldBackgroundResource(@DrawableRes drawable: Int) {
        binding?.apply {
            val paddingTop = etEditText.paddingTop
            val paddingBottom = etEditText.paddingBottom
            val paddingLeft = etEditText.paddingLeft
            val paddingRight = etEditText.paddingRight

            etEditText.setBackgroundResource(drawable)
            etEditText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.EditTextWithError, 0, 0
        )

        // Each value is stored in a field first, and applyAttributes then reads those fields;
        // recycle runs last, after every value has been taken out.
        hint = typedArray.getString(R.styleable.EditTextWithError_hint)
        hintTextColor = typedArray.getColor(R.styleable.EditTextWithError_hintColor, 0)
        maxLength = typedArray.getInteger(R.styleable.EditTextWithError_maxLength, -1)
        imeOptions = typedArray.getString(R.styleable.EditTextWithError_imeOptions)
        inputType = typedArray.getString(R.styleable.EditTextWithError_inputType)
        editableWidth = typedArray.getDimension(R.styleable.EditTextWithError_editableWidth, -1f)
        // getDimension returns pixels as a float and toInt drops the fraction, so 15.75 becomes
        // 15; when the attribute is absent the default dimension is used instead of -1.
        textSize = typedArray.getDimension(
            R.styleable.EditTextWithError_edittext_with_error_textSize, defaultTextSize
        ).toInt()

        applyAttributes()
        setupTextWatcher()
        setupFocusListener()

        typedArray.recycle()
    }

    private fun setupTextWatcher() {
        binding?.etEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
                // Fires on every change, including setText and clearText, so any edit first
                // reports the text and then clears a shown error.
                onTextChangedListener?.invoke(sequence?.toString())
                showNormalState()
            }

            override fun afterTextChanged(editable: Editable?) {

            }


        })
    }

    private fun setupFocusListener() {
        binding?.let { editTextWithErrorBinding ->
            editTextWithErrorBinding.etEditText.setOnFocusChangeListener { _, isFocused ->
                if (state == ErrorState.ERROR) {
                    applyErrorBackground(isFocused)
                } else {
                    applyNormalBackground(isFocused)
                }

                // Only on gaining focus is the keyboard helper called with the inner field; losing
                // focus changes only the background.
                if (isFocused) {
                    AndroidUtils.showKeyboard(
                        this@EditTextWithError.context, editTextWithErrorBinding.etEditText
                    )
                }
            }
        }
    }

    private fun applyErrorBackground(hasFocus: Boolean) {
        if (hasFocus) {
            setTextFieldBackgroundResource(R.drawable.edittext_field_error_focused)
        } else {
            setTextFieldBackgroundResource(R.drawable.edittext_field_error)
        }
    }

    private fun applyNormalBackground(hasFocus: Boolean) {
        if (hasFocus) {
            setTextFieldBackgroundResource(R.drawable.edittext_field_focused)
        } else {
            setTextFieldBackgroundResource(R.drawable.edittext_field_normal)
        }
    }

    private fun applyAttributes() {
        applyEditableWidth(editableWidth)
        applyTextSize(textSize)
        setupWithHint(hint)
        setupWithHintColor(hintTextColor)
        setupWithMaxLength(maxLength)
        setupWithInputType(inputType)
        setupWithImeOptions(imeOptions)
    }

    private fun applyTextSize(editableTextSize: Int) {
        if (binding != null && editableTextSize != -1) {
            // Pixel units are used because textSize already holds a pixel value from getDimension.
            binding?.etEditText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, editableTextSize.toFloat()
            )
        }
    }

    private fun applyEditableWidth(editableWidth: Float) {
        if (binding != null && editableWidth != -1f) {
            binding?.etEditText?.let {
                val listener = object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Until the view is attached, the listener stays registered and returns
                        // false, which cancels that draw pass; the width is applied on the first
                        // pre-draw after attachment.
                        return if (isAttachedToWindow) {
                            // Removed first, so the width is set only once.
                            it.viewTreeObserver.removeOnPreDrawListener(this)
                            // New LinearLayout params with the stored width in pixels and the
                            // field's current height; they carry no margins or weight from earlier
                            // params.
                            it.layoutParams = LayoutParams(
                                editableWidth.toInt(), it.height
                            )
                            true
                        } else false
                    }

                }
                it.viewTreeObserver.addOnPreDrawListener(listener)
            }
        }
    }

    private fun setupWithHint(hint: String?) {
        // A blank or null hint leaves the layout's own hint in place.
        if (!AndroidUtils.isBlank(hint)) {
            binding?.etEditText?.hint = hint
        }
    }

    private fun setupWithHintColor(hintTextColor: Int) {
        if (hintTextColor != 0) {
            binding?.etEditText?.setHintTextColor(hintTextColor)
        }
    }

    private fun setupWithMaxLength(maxLength: Int) {
        if (maxLength != -1) {
            // Replaces every existing input filter with one length filter; for example, maxLength
            // 11 stops input after 11 characters.
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(maxLength)
            binding?.etEditText?.filters = filterArray.filterNotNull().toTypedArray()
        }
    }

    private fun setupWithInputType(inputType: String?) {
        binding?.let {
            // Only a non-blank string is passed on; InputTypeHelper decides how it maps to an
            // input type.
            if (!AndroidUtils.isBlank(inputType)) {
                InputTypeHelper.applyInputType(inputType, it.etEditText)
            }
        }
    }

    private fun setupWithImeOptions(imeOptions: String?) {
        // applyImeOptions leaves the layout's own ime options for a blank or unknown value.
        binding?.let { InputTypeHelper.applyImeOptions(imeOptions, it.etEditText) }
    }

    private val defaultTextSize: Float
        get() = defaultTextSizeLazy.value
}
