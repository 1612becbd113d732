package validation

/**
 * A required text field: the value must not be blank and, when maxLength is not negative, must be
 * at most that long. errorRes is the message shown when it is not valid.
 */
open class InputValidator(private val errorRes: Int, private val maxLength: Int = -1) {

    open fun isValid(value: String?): Boolean =
        !value.isNullOrBlank() && (maxLength < 0 || value.length <= maxLength)

    /**
     * The message for the value, or 0 when it is valid.
     */
    open fun getErrorRes(value: String?): Int = if (isValid(value)) 0 else errorRes
}
