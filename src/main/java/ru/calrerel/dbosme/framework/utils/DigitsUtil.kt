/*
 * Turns account numbers, dates, amounts and phone numbers into display strings, and turns typed
 * amounts back into plain decimal text or BigDecimal. Account and phone helpers walk the input one
 * character at a time into a StringBuilder. The money formatters share one DecimalFormat built
 * from the Russian locale. Each call rewrites its pattern and rounding mode before formatting, so
 * the object's settings change on every call. The penny-zero variants post-process the output of
 * deleteFormat or formatMoney with a regex built from the delimiter list.
 */
package ru.calrerel.dbosme.framework.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Операции с числовыми значениями
 */
object DigitsUtil {

    private const val PHONE_MAX_LENGTH = 10
    private val nf = NumberFormat.getNumberInstance(Locale("RU"))
    /**
     * The cast requires the locale's number instance to be a DecimalFormat. formatMoney,
     * formatMoneyWithoutPenny and formatWithoutSpace each set both the pattern and the rounding
     * mode, so no setting carries over from an earlier call.
     */
    private val format = nf as DecimalFormat

    @JvmStatic
    fun formatAccountNumber(value: String?): String {
        // A null account gives an empty string rather than an exception.
        if (value == null) return ""
        val sb = StringBuilder()
        var count = 0
        for (v in value) {
            // Spaces go before the characters at indexes 5, 8, 9 and 13, whatever their order in
            // the condition. For example, "12345678901234567890" becomes "12345 678 9 0123
            // 4567890". A shorter input gets only the spaces its length reaches.
            if (count == 5 || count == 13 || count == 8 || count == 9) {
                sb.append(" ").append(v)
            } else
                sb.append(v)
            count++
        }
        return sb.toString()
    }

    @JvmStatic
    fun formatClosedAccountSum(closedDate: String? = null): String {
        if (closedDate == null) return ""
        // Reverses the three dash-separated parts, so "YYYY-MM-DD" becomes "DD.MM.YYYY". Input
        // with fewer than three parts throws IndexOutOfBoundsException, and parts after the third
        // are dropped.
        return closedDate.split("-").let { "${it[2]}.${it[1]}.${it[0]}" }
    }

    @JvmStatic
    fun formatClosedDate(closedDate: String? = null): String {
        if (closedDate == null) return ""
        return closedDate.split("-").let { "${it[2]}.${it[1]}.${it[0]}" }
    }

    fun amountStringToBigDecimal(
        amountText: String,
        pennyDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS
    ): BigDecimal? = try {
        // Penny delimiters become dots before parsing. Any failure yields null, for example "12
        // 345,67", whose space makes the BigDecimal constructor throw.
        BigDecimal(
            amountText.replace(
                pennyDelimiters,
                '.'
            )
        )
    } catch (e: Throwable) {
        null
    }

    fun deleteFormat(value: String?): String {
        // Null or empty input gives "0". Input with no digits, commas or dots, such as "abc",
        // gives "" instead.
        if (value.isNullOrEmpty()) return "0"
        val sb = StringBuilder()
        val cleanString = StringBuilder()
        for (v in value)
            if ("0123456789,.".contains(v.toString()))
                cleanString.append(v)
        for (v in cleanString)
            sb.append(v)
        val digitValue = sb.toString().replace(",", ".")
        // A trailing separator removes every dot in the string. "1234," becomes "1234", and
        // "1.234." becomes "1234".
        return if (digitValue.isNotEmpty() && digitValue.last().toString() == ".")
            digitValue.replace(".", "")
        else
            digitValue
    }

    /**
     * Strips one or two zeros after a trailing delimiter from the deleteFormat result. "100,00"
     * becomes "100.00" and then "100", when the dot matches one of pennyDelimiters.
     */
    fun deleteFormatAndPennyZeroes(
        value: String?,
        pennyDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS
    ): String = deleteFormat(value).replace(
        "${pennyDelimiters.toRegex()}0{1,2}$".toRegex(),
        ""
    )

    // Форматирование числа
    // 999 -> 999
    // 1000 -> 1 тыс
    // 1000000 -> 1 млн
    // 1000000000 -> 1000 млн
    fun formatAmountWithLetters(amount: BigDecimal): String {
        val df = DecimalFormat("##.##")
        // toLong drops the fraction before any comparison. Integer division with abs lets negative
        // amounts reach the same branches.
        val wholeAmount = amount.toLong()
        return when {
            // df uses the default locale and shows at most two decimals. For example, 2345678
            // gives 2.345678 and shows as "2.35 млн", with the locale's separator. 1000000000
            // gives "1000 млн", and 999 falls through as "999".
            abs(wholeAmount / 1_000_000) >= 1 -> df.format(wholeAmount.toFloat() / 1_000_000) + " " + "млн" // M
            abs(wholeAmount / 1000) >= 1 -> df.format(wholeAmount.toFloat() / 1000) + " " + "тыс" // T
            else -> wholeAmount.toString()
        }
    }

    fun formatAndCutAccountNumber(
        value: String?,
        keepEndNumbers: Int = 12,
        bigDots: Boolean = false
    ): String {
        val formatted = formatAccountNumber(value)
        var count = 0
        var startFrom = 0
        // The guard compares keepEndNumbers with the raw length, not the spaced one. When the
        // value is null or no longer than keepEndNumbers, startFrom stays 0 and the whole
        // formatted string is kept.
        if (value != null && keepEndNumbers < value.length) {
            // Scans backwards counting only digits, so the inserted spaces don't count toward
            // keepEndNumbers. With keepEndNumbers 4, "12345678901234567890" gives "·· 7890".
            for (i in (formatted.length - 1) downTo 0) {
                val char = formatted[i]
                if (char.isDigit()) count++
                if (count >= keepEndNumbers) {
                    startFrom = i
                    break
                }
            }
        }
        return (if (bigDots) "••" else "··") + " " + formatted.substring(
            startFrom,
            formatted.length
        )
    }

    fun formatMoney(value: BigDecimal, roundingMode: RoundingMode = RoundingMode.HALF_UP): String {
        // The pattern groups by three and always shows two decimals. In the Russian locale,
        // 1234567.891 becomes "1 234 567,89", with a comma and the locale's grouping space.
        format.applyPattern("###,###,##0.00")
        format.roundingMode = roundingMode
        return format.format(value)
    }

    fun formatMoneyWithoutPenny(value: BigDecimal): String {
        format.applyPattern("###,###,##0")
        // DOWN truncates the pennies, so 1234.99 gives "1 234" rather than "1 235".
        format.roundingMode = RoundingMode.DOWN;
        return format.format(value)
    }

    /**
     * Removes a delimiter followed by "00" from formatMoney output. 1500 gives "1 500,00" and then
     * "1 500" when the comma is among pennyDelimiters. 1500.5 keeps ",50".
     */
    fun formatMoneyWithoutPennyZeroes(
        value: BigDecimal,
        pennyDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS,
        roundingMode: RoundingMode = RoundingMode.HALF_UP
    ): String = formatMoney(value, roundingMode).replace(
        "${pennyDelimiters.toRegex()}00".toRegex(),
        ""
    )

    // Сумма без пробелов
    fun formatWithoutSpace(value: BigDecimal, roundingMode: RoundingMode = RoundingMode.DOWN): String {
        // No grouping and DOWN by default, so 1234.567 gives "1234,56".
        format.applyPattern("########0.00")
        format.roundingMode = roundingMode;
        return format.format(value)
    }

    // Форматирование телефона
    fun formatPhoneNumber(phone: String, removeRusCode: Boolean = false): String {
        val sb = StringBuilder()
        for (v in phone)
            if (v.isDigit())
                sb.append(v)
        val formatted = sb.toString()
        // Only an 11-digit number starting with 7 or 8 has its first digit dropped when
        // removeRusCode is set. Otherwise the first ten digits are kept, so the same 11 digits
        // without the flag lose their last digit.
        return if (removeRusCode && formatted.length == 11 && (formatted.startsWith("7") || formatted.startsWith(
                "8"
            ))
        )
            formatted.takeLast(PHONE_MAX_LENGTH)
        else
            formatted.take(PHONE_MAX_LENGTH)
    }
}
