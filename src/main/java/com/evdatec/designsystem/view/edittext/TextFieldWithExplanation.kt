/*
 * An abstract base for fields that show either an explanation line or an error line under the
 * input. A subclass assigns editText, textInputLayout, textExplanation and textError, then calls
 * initializeViews. showError, resetError and the focus listener share the private hasError flag.
 * showError sets it and hides the explanation, and resetError clears it and restores the stored
 * explanation. Focus changes pick one of four drawables from the focus and that flag.
 */
package com.evdatec.designsystem.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.evdatec.designsystem.R
import app.util2.AndroidUtils

abstract class TextFieldWithExplanation protected constructor(context: Context, attrs: AttributeSet?) :
    BaseEditTextField(context, attrs) {

    protected var textExplanation: TextView? = null
    protected var textError: TextView? = null

    private var hasError: Boolean = false

    private fun installFocusListener() {
        // setOnFocusChangeListener keeps a single listener, so this replaces any focus listener
        // set earlier on editText.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            updateFocusBackground()
            if (hasFocus) {
                editText?.let { editText ->
                    AndroidUtils.showKeyboard(context, editText)
                }
            }
        }
    }

    private fun updateFocusBackground() {
        val focused: Boolean? = editText?.hasFocus()
        // A null editText counts as unfocused; the four cases are focused with error, focused
        // without, unfocused with error, and unfocused without.
        if (focused != null && focused == true) {
            if (hasError) {
                setTextFieldBackgroundResource(R.drawable.edittext_field_error_focused)
            } else {
                setTextFieldBackgroundResource(R.drawable.edittext_field_focused)
            }
        } else {
            if (hasError) {
                setTextFieldBackgroundResource(R.drawable.edittext_field_error)
            } else {
                setTextFieldBackgroundResource(R.drawable.edittext_field_normal)
            }
        }
    }

    /**
     * Applies the same drawable to both the layout and the edit text; each view's padding is saved
     * and restored because a background resource can replace it.
     */
    private fun setTextFieldBackgroundResource(drawableResId: Int) {
        textInputLayout?.let { textInputLayout ->
            val paddingTop = textInputLayout.paddingTop
            val paddingBottom = textInputLayout.paddingBottom
            val paddingLeft = textInputLayout.paddingLeft
            val paddingRight = textInputLayout.paddingRight

            textInputLayout.setBackgroundResource(drawableResId)
            textInputLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        editText?.let { editText ->
            val paddingTop = editText.paddingTop
            val paddingBottom = editText.paddingBottom
            val paddingLeft = editText.paddingLeft
            val paddingRight = editText.paddingRight

            editText.setBackgroundResource(drawableResId)
            editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    fun resetError() {
        hasError = false
        textError?.visibility = View.GONE
        // Shows again the explanation stored by setExplanation, so an explanation hidden by
        // showError comes back unless it was null or empty.
        setExplanation(editTextExplanation)
        val focused: Boolean? = editText?.hasFocus()
        if (focused != null && focused == true) {
            setTextFieldBackgroundResource(R.drawable.edittext_field_focused)
        } else {
            setTextFieldBackgroundResource(R.drawable.edittext_field_normal)
        }
    }

    fun addTextChangeCallback(listener: () -> Unit) {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // While isCallbackEnabled is false, text changes neither clear the error nor call
                // the listener.
                if (!isCallbackEnabled) return
                this@TextFieldWithExplanation.resetError()
                listener()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    protected fun initializeViews() {
        // Must run after the subclass has assigned its views; setupListeners runs after the focus
        // listener is installed.
        setupBase()
        setupDrawables()
        setExplanation(editTextExplanation)
        installFocusListener()
        setupListeners()
    }

    fun showErrorResource(@StringRes errorResourceId: Int) {
        // Ids of zero or below reset the error instead of looking up a string.
        if (errorResourceId > 0) {
            val errorText = context.getString(errorResourceId)
            showError(errorText)
        } else {
            resetError()
        }
    }

    fun showError(errorText: String) {
        hasError = true
        textError?.setText(errorText)
        // The explanation stays hidden while an error is shown; resetError brings it back.
        textExplanation?.visibility = View.GONE
        textError?.visibility = View.VISIBLE
        val focused: Boolean? = editText?.hasFocus()
        if (focused != null && focused == true) {
            setTextFieldBackgroundResource(R.drawable.edittext_field_error_focused)
        } else {
            setTextFieldBackgroundResource(R.drawable.edittext_field_error)
        }
    }

    fun setExplanation(explanation: String?) {
        // Stored even when no explanation view exists, so a later resetError can show it.
        editTextExplanation = explanation
        textExplanation?.let { textView ->
            if (explanation.isNullOrEmpty()) {
                textView.visibility = View.GONE
                textView.text = explanation
            } else {
                textView.text = explanation
                textView.visibility = View.VISIBLE
            }
        }
    }

}
