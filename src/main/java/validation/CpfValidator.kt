package validation

/**
 * A Brazilian personal number (CPF): 11 digits, punctuation allowed, whose last two digits are the
 * check digits of the first nine. requiredRes is shown for an empty value, invalidRes for a wrong
 * one.
 */
class CpfValidator(private val invalidRes: Int, private val requiredRes: Int) :
    InputValidator(requiredRes) {

    override fun isValid(value: String?): Boolean {
        val digits = value.orEmpty().filter { it.isDigit() }.map { it - '0' }
        if (digits.size != 11 || digits.distinct().size == 1) return false
        return checkDigit(digits.take(9)) == digits[9] && checkDigit(digits.take(10)) == digits[10]
    }

    override fun getErrorRes(value: String?): Int = when {
        value.isNullOrBlank() -> requiredRes
        isValid(value) -> 0
        else -> invalidRes
    }

    private fun checkDigit(digits: List<Int>): Int {
        // Weights run from digits.size + 1 down to 2.
        val sum = digits.withIndex().sumOf { (i, d) -> d * (digits.size + 1 - i) }
        val rest = sum % 11
        return if (rest < 2) 0 else 11 - rest
    }
}
