/*
 * Checks tax-period text by its shape: which characters it contains and how long it is.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal class TaxPeriodValidator(override val message: String) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        val hasCyrillic = value.matches(".*[А-Яа-я].*".toRegex())
        val hasNonDigits = !value.all { it.isDigit() }
        // Dotted text, or text with a letter in А-Я/а-я, must be ten characters. All-digit text
        // must be eight characters or exactly "0". So "20240101" and "0" pass, "7" fails, and an
        // empty string passes.
        if (((hasCyrillic || value.contains(".")) && value.length != 10) ||
            !hasNonDigits && value.length > 1 && value.length != 8 || !hasNonDigits && value.length == 1 && value != "0"
        ) return false

        return true
    }
}
