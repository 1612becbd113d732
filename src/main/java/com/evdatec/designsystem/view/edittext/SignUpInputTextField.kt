/*
 * A sign-up field that inflates its own layout, hands the found views to the explanation base
 * class, and lets callers add a masking watcher or an error-reset watcher. Once a mask is
 * installed, getText returns the unmasked text that the mask watcher last reported instead of the
 * shown text.
 */
package com.evdatec.designsystem.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.evdatec.designsystem.R
import app.ui.mask.CnpjMaskWatcher
import app.ui.mask.CpfMaskWatcher

class SignUpInputTextField(context: Context, attrs: AttributeSet?) :
    TextFieldWithExplanation(context, attrs) {

    private var textOverridden = false
    /**
     * Stays empty until the mask watcher first reports, so getText returns an empty string until
     * then.
     */
    private var overrideText = ""

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_signup_edittext, this, true)
        // All four views must be assigned before initializeViews, which sets up the explanation,
        // focus handling and listeners on them.
        editText = findViewById(R.id.editText_input)
        textInputLayout = findViewById(R.id.editText_textInputLayout)
        textExplanation = findViewById(R.id.editText_explanation)
        textError = findViewById(R.id.editText_error)
        initializeViews()
    }

    override fun getText(): String {
        return if (textOverridden) {
            overrideText
        } else {
            super.getText()
        }
    }

    fun setupCpfInput() {
        // Throws if editText is null; each call adds one more watcher and does not replace an
        // earlier one.
        val maskWatcher =
            CpfMaskWatcher(editText!!) { cleanText, _ ->
                overrideText = cleanText
            }
        addTextWatcher(maskWatcher)
        textOverridden = true
    }

    fun setupCnpjInput() {
        val maskWatcher =
            CnpjMaskWatcher(editText!!) { cleanText, _ ->
                overrideText = cleanText
            }
        addTextWatcher(maskWatcher)
        textOverridden = true
    }

    fun installResetWatcher() {
        addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Runs before each change is applied, so a shown error is cleared as soon as the
                // user edits.
                resetError()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}

        })
    }
}
