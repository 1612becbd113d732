package formatting

import android.widget.EditText
import java.text.NumberFormat

/**
 * Puts a number into a field in the device locale's format, e.g. "12500.5" as "12,500.5" in
 * English; text that is no number is put in as it is. The cursor goes to the end.
 */
object TextFormatter {

    fun formatNumberAndSetText(text: String, editText: EditText) {
        val number = text.toBigDecimalOrNull()
        val formatted = if (number != null) {
            NumberFormat.getInstance().apply { maximumFractionDigits = number.scale().coerceAtLeast(0) }
                .format(number)
        } else {
            text
        }
        editText.setText(formatted)
        editText.setSelection(formatted.length)
    }
}
