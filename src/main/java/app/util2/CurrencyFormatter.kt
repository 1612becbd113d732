/*
 * Turns amounts into text. formatCurrencyString parses a decimal string and hands it to
 * formatCurrency, which builds a currency NumberFormat for the given or default locale.
 * formatPlain uses a fixed two-decimal pattern, and both paths end in formatWith, which prints
 * null as zero. parseCurrencyCode maps a code to a Currency or null.
 */
package app.util2

import timber.log.Timber
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {

    @JvmStatic
    fun formatCurrencyString(amount: String?, currency: Currency?, locale: Locale? = null): String =
            try {
                // A null amount reaches formatCurrency as null and prints as zero; text that
                // BigDecimal cannot parse, such as "1,5", falls to the catch.
                formatCurrency(amount?.let { BigDecimal(it) }, currency, locale)
            } catch (e: NumberFormatException) {
                formatCurrency(BigDecimal.ZERO, currency, locale)
            }

    private fun formatWith(bigDecimal: BigDecimal?, format: NumberFormat) =
            if (bigDecimal == null) {
                format.format(BigDecimal.ZERO)
            } else {
                format.format(bigDecimal)
            }

    @JvmStatic
    fun formatCurrency(bigDecimal: BigDecimal?, currency: Currency?, locale: Locale? = null): String {
        val format = if (locale != null) {
            NumberFormat.getCurrencyInstance(locale)
        } else {
            NumberFormat.getCurrencyInstance()
        }
        // A null currency keeps the locale's own currency.
        if (currency != null) {
            format.currency = currency
        }

        return formatWith(bigDecimal, format)
    }

    @JvmStatic
    fun formatPlain(bigDecimal: BigDecimal?): String = formatWith(bigDecimal, defaultFormat)

    /**
     * Returns null instead of throwing exception for null or blank input.
     * Logs message and returns null when IllegalArgumentException is caught.
     */
    fun parseCurrencyCode(currencyCode: String?): Currency? {
        if (AndroidUtils.isBlank(currencyCode)) return null
        return try {
            Currency.getInstance(currencyCode)
        } catch (illegalArgumentException: IllegalArgumentException) {
            Timber.e(
                    "Caught IllegalArgumentException: %s is not a supported ISO 4217 code. Message: %s",
                    currencyCode, illegalArgumentException.message)
            null
        }
    }

    private fun createSymbols(): DecimalFormatSymbols =
            DecimalFormatSymbols().apply {
                decimalSeparator = '.'
            }

    /**
     * Always uses '.' as the separator with exactly two decimals, whatever the device locale, so
     * 1234.5 prints as "1234.50".
     */
    private val defaultFormat: NumberFormat = DecimalFormat("#0.00", createSymbols())
}
