/*
 * Rewrites a text field's contents into a separated digit mask as the user types, so 11 digits
 * become 123.456.789-01. beforeTextChanged and onTextChanged each snapshot the text once per edit,
 * and afterTextChanged runs only after both have fired, rebuilding the mask from the digits. A
 * result matching the field goes to onChange as digits plus shown text; otherwise setText starts a
 * nested pass through the same callbacks.
 */
package app.ui.mask

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import kotlin.math.abs
import kotlin.math.min

class CpfMaskWatcher(
    private val inputField: TextInputEditText,
    private val onChange: (String, String) -> Unit,
) : TextWatcher {
    /**
     * Each snapshot callback clears its flag and afterTextChanged sets both again, so each edit
     * records textBefore and textAfter once.
     */
    private var readyForChange = true
    private var readyForBefore = true
    private var formatEnabled = true
    private var changeStart = -1
    private var textBefore = ""
    private var textAfter = ""

    init {
        inputField.addTextChangedListener(this)
    }

    // Places the cursor after the reformatted text has been set
    private fun computeCursor(
        initialPosition: Int,
        finalPosition: Int,
        isAtEndOfString: Boolean,
        isDeleting: Boolean,
        isEscapingString: Boolean,
    ): Int {
        var cursor = initialPosition
        if (isAtEndOfString) {
            // Typing a third digit turns 123 at cursor 3 into 123., so the cursor becomes min(4,
            // 4) = 4, past the new dot.
            cursor = min(cursor + (if (isDeleting) 0 else 1), finalPosition)
        } else if (!isDeleting && isEscapingString) {
            cursor = min(cursor + 1, finalPosition)
        }
        return cursor
    }

    // True when a single separator at the end of the text was just deleted
    private fun isDeletingSeparator(isDeleting: Boolean, difference: Int): Boolean {
        if (formatEnabled.not() || isDeleting.not()) return false
        if (difference != 1 || textBefore.last().isDigit() || !textAfter.last().isDigit()) return false
        return true
    }

    private fun isFullLength(digits: String): Boolean {
        // A 12th digit makes afterTextChanged restore the previous digits, so input stops at 11.
        return digits.length > 11
    }

    private fun setFormattedText(formatted: String, isDeleting: Boolean) {
        // Off during setText, so the nested pass cannot read the rewrite as a separator deletion.
        formatEnabled = false

        val cursor = inputField.selectionStart
        val isAtEnd = textAfter.length == cursor

        val isAtSeparator = textAfter.length > cursor + 1 && !textAfter[cursor + 1].isDigit()

        inputField.setText(formatted)
        inputField.setSelection(computeCursor(cursor, formatted.length, isAtEnd, isDeleting, isAtSeparator))

        formatEnabled = true
    }

    override fun afterTextChanged(editable: Editable) {
        if (readyForChange || readyForBefore) return

        // Reset before any setText below, so the nested callbacks take fresh snapshots.
        readyForChange = true
        readyForBefore = true

        val isDeleting = textBefore.length > textAfter.length

        val digits = editable.toString().filter { it.isDigit() }
        var cleanString = digits
        val difference = abs(textBefore.length - textAfter.length)

        // Deleting the trailing dot of 123. leaves 123; the 3 is dropped too, giving 12.
        if (isDeletingSeparator(isDeleting, difference)) {
            cleanString = cleanString.dropLast(1)
            inputField.setSelection(inputField.selectionStart - 1)
        }

        if (isFullLength(cleanString)) {
            cleanString = textBefore.filter { it.isDigit() }
        }

        val editableString = editable.toString()
        var formattedString = ""
        // A separator follows the digit at each listed index, so a trailing one shows as soon as
        // that digit exists, e.g. 123. for three digits.
        cleanString.forEachIndexed { index, c ->
            formattedString += c
            val separatorIndex = separatorPositions.indexOf(index)
            if (separatorIndex == -1) return@forEachIndexed
            val separator = separators[separatorIndex]
            formattedString += separator
        }

        when (editableString == formattedString) {
            true -> onChange.invoke(cleanString, editable.toString())
            else -> setFormattedText(formattedString, isDeleting)
        }
    }

    override fun beforeTextChanged(editable: CharSequence, start: Int, count: Int, after: Int) {
        if (readyForBefore.not()) return

        readyForBefore = false

        textBefore = editable.toString()
        changeStart = start
    }

    override fun onTextChanged(editable: CharSequence, start: Int, before: Int, count: Int) {
        if (readyForChange.not()) return

        readyForChange = false

        textAfter = editable.toString()
    }

    companion object {
        private val separatorPositions = listOf(2, 5, 8)
        private val separators = listOf(".", ".", "-")
    }
}
