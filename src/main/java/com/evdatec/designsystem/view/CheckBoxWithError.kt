/*
 * Compound view that inflates a label, a switch and an error line, and exposes the switch state
 * plus setters for the label. An error is shown with showError, or with setError given a resource
 * id above zero. It is hidden with hideError, or with setError given zero or less. The state field
 * records which of the two modes the view is in.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.evdatec.designsystem.R

class CheckBoxWithError : LinearLayout {

    private var state = ValidationState.NORMAL

    private lateinit var textView: TextView
    private lateinit var switch: SwitchCompat
    private lateinit var errorText: TextView

    private enum class ValidationState {
        NORMAL, ERROR
    }

    /**
     * The only constructor takes an AttributeSet, which fits inflation from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        init()
    }

    private fun bindViews() {
        this.textView = this@CheckBoxWithError.findViewById(R.id.textView)
        this.switch = this@CheckBoxWithError.findViewById(R.id.switchView)
        this.errorText = this@CheckBoxWithError.findViewById(R.id.errorText)
    }

    private fun init() {
        // Passing true for attachToRoot adds the layout's views as children of this view, and
        // bindViews needs that to find them.
        LayoutInflater.from(context).inflate(R.layout.checkbox_with_error, this, true)
        bindViews()
        // A transparent highlight means tapping a link in the label, once setMovementMethod is
        // used, shows no colored selection box.
        this.textView.highlightColor = Color.TRANSPARENT
    }

    fun hideError() {
        this.state = ValidationState.NORMAL
        this.errorText.visibility = View.GONE
    }

    fun isChecked(): Boolean {
        return this.switch.isChecked
    }

    fun setError(@StringRes errorRes: Int) {
        // For example, setError(0) hides the error, while a real string resource id shows its
        // text.
        if (errorRes > 0) {
            showError(context.getString(errorRes))
        } else {
            hideError()
        }
    }

    fun showError(error: String) {
        this.state = ValidationState.ERROR
        this.errorText.text = error
        this.errorText.visibility = View.VISIBLE
    }

    fun setMovementMethod(movementMethod: MovementMethod) {
        this.textView.movementMethod = movementMethod
    }

    fun setOnCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.switch.setOnCheckedChangeListener(listener)
    }

    fun setText(spannable: Spannable) {
        this.textView.text = spannable
    }

    fun setText(text: String) {
        this.textView.text = text
    }

    /**
     * An Int argument always picks this overload, so it is read as a string resource id, never as
     * text.
     */
    fun setText(stringResId: Int) {
        this.textView.setText(stringResId)
    }
}
