package validation

/**
 * A Brazilian company number (CNPJ): 14 digits, punctuation allowed, whose last two digits are the
 * check digits of the first twelve. requiredRes is shown for an empty value, invalidRes for a wrong
 * one.
 */
class CnpjValidator(private val requiredRes: Int, private val invalidRes: Int) :
    InputValidator(requiredRes) {

    override fun isValid(value: String?): Boolean {
        val digits = value.orEmpty().filter { it.isDigit() }.map { it - '0' }
        if (digits.size != 14 || digits.distinct().size == 1) return false
        return checkDigit(digits.take(12)) == digits[12] && checkDigit(digits.take(13)) == digits[13]
    }

    override fun getErrorRes(value: String?): Int = when {
        value.isNullOrBlank() -> requiredRes
        isValid(value) -> 0
        else -> invalidRes
    }

    private fun checkDigit(digits: List<Int>): Int {
        // Weights run 2..9 from the rightmost digit, starting again after 9.
        val sum = digits.reversed().withIndex().sumOf { (i, d) -> d * (2 + i % 8) }
        val rest = sum % 11
        return if (rest < 2) 0 else 11 - rest
    }
}
