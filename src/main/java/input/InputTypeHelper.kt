package input

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Applies an input type given by name in a layout attribute ("text", "email", "password",
 * "number", "phone", ...). An unknown name leaves the field's input type as it is.
 */
object InputTypeHelper {

    fun applyInputType(inputType: String?, editText: EditText) {
        val type = when (inputType?.trim()) {
            "text" -> InputType.TYPE_CLASS_TEXT
            "textCapCharacters" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            "textCapWords", "textPersonName" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            "email", "textEmailAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "password", "textPassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            "number" -> InputType.TYPE_CLASS_NUMBER
            "numberDecimal" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            "numberPassword" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            "phone" -> InputType.TYPE_CLASS_PHONE
            else -> return
        }
        editText.inputType = type
    }

    /**
     * Applies an ime action given by name ("actionDone", "actionNext", ...); an unknown name
     * leaves the field's ime options as they are.
     */
    fun applyImeOptions(imeOptions: String?, editText: EditText) {
        editText.imeOptions = when (imeOptions?.trim()) {
            "actionNone" -> EditorInfo.IME_ACTION_NONE
            "actionGo" -> EditorInfo.IME_ACTION_GO
            "actionSearch" -> EditorInfo.IME_ACTION_SEARCH
            "actionSend" -> EditorInfo.IME_ACTION_SEND
            "actionNext" -> EditorInfo.IME_ACTION_NEXT
            "actionDone" -> EditorInfo.IME_ACTION_DONE
            "actionPrevious" -> EditorInfo.IME_ACTION_PREVIOUS
            else -> return
        }
    }
}
