/*
 * Finds, formats and highlights Russian phone numbers in text. extractPhoneNumber returns the
 * first regex match, and formatRuPhoneNumber reduces input to 11 digits and lays them into a mask
 * with non-breaking separators. tryToFormatRuPhoneNumber falls back to the input when formatting
 * fails. getAnnotatedStringWithPhoneNumber splits the text around the match into a Compose
 * AnnotatedString, styling the number separately and tagging it with its raw value.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

object PhoneNumberUtil {
    /**
     * Matches +7 or 8, then two 3-digit groups and two 2-digit groups, each optionally preceded by
     * spaces, non-breaking spaces, hyphens, non-breaking hyphens or en dashes. Parentheses are not
     * allowed, so "8 (912) 345-67-89" does not match.
     */
    private val phoneRegex = Regex("(\\+7|8)((\\s|\\u00A0|-|\\u2011|\\u2013)*\\d{3}){2}((\\s|\\u00A0|-|\\u2011|\\u2013)*\\d{2}){2}")
    const val PHONE_NUMBER_TAG = "PHONE_NUMBER"
    /**
     * Eleven X slots take the digits in order: the first holds the 7 or 8, and the separators are
     * non-breaking so the number does not wrap.
     */
    private const val PHONE_NUMBER_MASK = "X\u00A0XXX\u00A0XXX\u2011XX\u2011XX"
    private const val PHONE_NUMBER_LEN = 11

    /**
     * The first group is group 0, the whole match, so the number comes back with its original
     * separators.
     */
    fun extractPhoneNumber(str: String): String? = phoneRegex
        .find(str)
        ?.groups
        ?.firstOrNull()
        ?.value

    /**
     * @param   phoneNumber Строка, в которой номер выделен любыми символами
     * @return  отформатированный номер телефона, напрмер:
     *          +7 111 111‑11‑11 или
     *          8 111 111‑11‑11
     *          @throws IllegalArgumentException если неверная
     *          или неоднозначная длина номера
     */
    fun formatRuPhoneNumber(phoneNumber: String): String {
        val source = phoneNumber.filter { it.isDigit() }
        // Both checks throw IllegalArgumentException, for example on 10 digits or on a leading 9.
        require(source.length == PHONE_NUMBER_LEN)
        require(source.startsWith('7') || source.startsWith('8'))
        val result = StringBuilder()
        if (source.startsWith('7')) result.append("+")
        var digitIndex = 0
        // Example: "+7 (912) 345-67-89" filters to "79123456789", gets a "+" prefix and fills the
        // mask to "+7 912 345‑67‑89".
        PHONE_NUMBER_MASK.forEach {
            result.append(
                if (it == 'X') source[digitIndex++] else it
            )
        }
        return result.toString()
    }

    /**
     * Only IllegalArgumentException is caught, so a wrong length or first digit returns the input
     * unchanged.
     */
    fun tryToFormatRuPhoneNumber(phoneNumber: String) = try {
        formatRuPhoneNumber(phoneNumber)
    } catch (_: IllegalArgumentException) {
        phoneNumber
    }

    fun getAnnotatedStringWithPhoneNumber(
        str: String,
        textStyle: SpanStyle,
        phoneNumberStyle: SpanStyle,
        phoneNumberTag: String = PHONE_NUMBER_TAG,
        formatPhoneNumber: ((String) -> String)? = null
    ) = buildAnnotatedString {
        // Only the first number is handled, and any later numbers stay plain text.
        val phoneNumber = extractPhoneNumber(str)
        when {
            phoneNumber == null -> withStyle(
                style = textStyle,
            ) {
                append(str)
            }

            else -> {
                withStyle(
                    style = textStyle,
                ) {
                    // The text before the first occurrence of the matched number keeps the plain
                    // style.
                    append(str.substringBefore(phoneNumber))
                }
                // осторожно, code snawling
                pushStringAnnotation(
                    tag = phoneNumberTag,
                    annotation = phoneNumber
                )
                // The annotation pushed just above stores the raw match, not the displayed text,
                // and covers everything appended until pop(). A lookup by tag over this range
                // therefore returns the unformatted number.
                withStyle(
                    phoneNumberStyle,
                ) {
                    // Without a formatter the number is shown as matched; tryToFormatRuPhoneNumber
                    // fits this parameter's type.
                    append(formatPhoneNumber?.invoke(phoneNumber) ?: phoneNumber)
                }
                // Closing the annotation here keeps the trailing text untagged.
                pop()
                withStyle(
                    style = textStyle
                ) {
                    append(str.substringAfter(phoneNumber))
                }
            }
        }
    }
}
