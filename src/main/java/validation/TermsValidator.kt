package validation

/**
 * The terms and conditions must be accepted.
 */
class TermsValidator(private val errorRes: Int) {

    fun isValid(accepted: Boolean): Boolean = accepted

    fun getErrorRes(accepted: Boolean): Int = if (accepted) 0 else errorRes
}
