package validation

import android.util.Patterns

/**
 * An e-mail address: requiredRes is shown for an empty value, invalidRes for a malformed one.
 */
class ValidationMessages(private val requiredRes: Int, private val invalidRes: Int) :
    InputValidator(requiredRes) {

    override fun isValid(value: String?): Boolean =
        !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()

    override fun getErrorRes(value: String?): Int = when {
        value.isNullOrBlank() -> requiredRes
        isValid(value) -> 0
        else -> invalidRes
    }
}
