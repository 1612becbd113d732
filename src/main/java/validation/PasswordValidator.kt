package validation

/**
 * A password: at least minLength characters and matching pattern.
 */
class PasswordValidator(errorRes: Int, private val minLength: Int, private val pattern: String) :
    InputValidator(errorRes) {

    override fun isValid(value: String?): Boolean =
        value != null && value.length >= minLength && Regex(pattern).matches(value)
}
