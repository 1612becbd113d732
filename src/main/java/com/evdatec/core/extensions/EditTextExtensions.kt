/*
 * Adds a clear button to an EditText. makeEditTextClearable shows the given drawable on the right
 * only while there is text, kept current by a TextWatcher. It uses onRightDrawableClicked to empty
 * the field, remove the icon, call onClear and refocus.
 */
package com.evdatec.core.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import androidx.annotation.DrawableRes

fun EditText.makeEditTextClearable(
    @DrawableRes clearDrawable: Int,
    onClear: (() -> Unit)? = null
) {
    val thisEditText = this

    // Function to show/hide the clear icon based on text input
    fun updateClearIcon() {
        val clearIcon = if (text.isNotEmpty()) clearDrawable else 0
        // Passing a resource for the right slot alone also removes any left, top or bottom
        // drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, clearIcon, 0)
    }

    // Initial check for the clear icon visibility
    updateClearIcon()

    // TextWatcher to handle text changes
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateClearIcon()
        }
    })

    // Handling touch event on the right drawable
    thisEditText.onRightDrawableClicked {
        it.text.clear()
        it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        onClear?.invoke()
        it.requestFocus()
    }
}

fun EditText.onRightDrawableClicked(onClicked: (EditText) -> Unit) {
    this.setOnTouchListener { v, event ->
        var hasConsumed = false
        if (v is EditText) {
            // The zone is the drawable plus the right padding: with width 500 and
            // totalPaddingRight 60, x from 440 up counts.
            if (event.x >= v.width - v.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                // Every event in the zone is consumed, so the EditText does not handle it, but
                // onClicked runs only on ACTION_UP.
                hasConsumed = true
            }
        }
        hasConsumed
    }
}
