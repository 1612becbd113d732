/*
 * Vertical text input with a separate label view that stays invisible while the edit text is empty
 * and becomes visible otherwise. Public methods look up the child views by id on every call. Init
 * inflates first, then reads the hint and end-icon attributes, then applies them, because applying
 * needs the inflated views. An internal watcher refreshes label visibility after each edit.
 * Callers can add their own watchers, a clear button or formatted numeric text.
 */
package com.evdatec.designsystem.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.evdatec.core.extensions.withStyledAttributes
import com.evdatec.core.extensions.makeEditTextClearable
import com.evdatec.core.extensions.setRightDrawable
import com.evdatec.designsystem.R
import formatting.TextFormatter

class PromoTextLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var hintText: String? = null
    private var endIconRes: Int? = null

    /**
     * No-op by default; the internal watcher invokes it after each edit.
     */
    private var textChangedCallback: (Editable?) -> Unit = { }

    val text: String
        get() = findViewById<EditText>(R.id.editText).text.toString()

    fun clearText() {
        findViewById<EditText>(R.id.editText).text.clear()
    }

    /**
     * Each call adds another watcher without removing earlier ones, so repeated calls stack
     * callbacks.
     */
    fun addOnTextChangedListener(callback: (CharSequence?, Int, Int, Int) -> Unit) {
        findViewById<TextView>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                callback.invoke(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    fun setClearButton(drawableId: Int, onClearClick: () -> Unit) {
        findViewById<EditText>(R.id.editText).makeEditTextClearable(drawableId) {
            onClearClick.invoke()
        }
    }

    fun setFormattedText(text: String?) {
        val editText = findViewById<EditText>(R.id.editText)
        // Null leaves the field's current text untouched instead of clearing it.
        text?.let { TextFormatter.formatNumberAndSetText(it, editText) }
    }

    fun setHint(hint: String?) {
        findViewById<TextView>(R.id.hint).text = hint
        findViewById<EditText>(R.id.editText).hint = hint
        // Setting a hint fires no text watcher, so visibility is recomputed here against the
        // current text.
        updateHintVisibility(findViewById<EditText>(R.id.editText).text)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is not attached to any child view.
        findViewById<View>(R.id.textInputLayout)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_promo_text_layout, this)
        this.orientation = VERTICAL
        findViewById<TextView>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after the change is committed; for example, deleting the last character
                // gives an empty editable and hides the label.
                updateHintVisibility(s)
                textChangedCallback.invoke(s)
            }

        })
    }

    private fun updateHintVisibility(s: Editable?) {
        val isEmpty = s.isNullOrEmpty()
        // INVISIBLE, unlike GONE, keeps the label's space in the layout.
        findViewById<View>(R.id.hint).visibility = if (isEmpty) INVISIBLE else VISIBLE
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {

        context.withStyledAttributes(attrs, R.styleable.TextLayout) {
            hintText = getString(R.styleable.TextLayout_android_hint)
            // -1 is the fallback for a missing attribute, and applyAttributes only uses ids above
            // zero.
            endIconRes = getResourceId(R.styleable.TextLayout_drawableEndCompat, -1)
        }
    }

    private fun applyAttributes() {
        setHint(hintText)

        endIconRes?.let {
            if (it > 0) {
                findViewById<TextView>(R.id.editText).setRightDrawable(AppCompatResources.getDrawable(context, it))
            }
        }
    }

    init {
        inflateLayout()
        readAttributes(context, attrs)
        applyAttributes()
    }

}
