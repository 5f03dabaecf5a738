/*
 * Unit tests for the CurrencyUtils, PhoneNumberUtil, DigitsUtil and DateUtil formatters: amounts
 * with currency signs, currency lookups with their ruble fallbacks, phone and account layouts,
 * amounts in millions and Russian dates.
 */
package ru.calrerel.dbosme.framework.utils

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ru.calrerel.dbosme.framework.base.CurrencyCode

class CurrencyUtilsTest {

    /**
     * Turns no-break and narrow no-break spaces into plain spaces, so the expected text holds
     * whichever kind the formatter uses.
     */
    private fun String.spaces() = replace('\u00a0', ' ').replace('\u202f', ' ')

    @Test
    fun amountsCurrenciesPhonesAndAccountsAreFormatted() {
        // 1234567.891 is shown with two decimals, a comma and groups of three.
        assertEquals("1 234 567,89 ₽", CurrencyUtils.combineWithCurrency("810", BigDecimal("1234567.891")).spaces())
        // The kopeck-free form shows 1234.99 as 1 234, so the fraction is cut off rather than
        // rounded up.
        assertEquals("1 234 $", CurrencyUtils.combineWithCurrencyWithoutPenny("840", BigDecimal("1234.99")).spaces())
        assertEquals("р", CurrencyUtils.mapCurrencySpec("810"))
        assertEquals("€", CurrencyUtils.mapCurrencySpec("978"))
        // The dashes are U+2011 non-breaking hyphens, which spaces() leaves as they are.
        assertEquals("+7 912 345\u201167\u201189", PhoneNumberUtil.formatRuPhoneNumber("+7 (912) 345-67-89").spaces())
        // The leading 8 is dropped along with every non-digit.
        assertEquals("9123456789", DigitsUtil.formatPhoneNumber("8 (912) 345-67-89", removeRusCode = true))
        assertEquals("40702 810 1 0000 0012345", DigitsUtil.formatAccountNumber("40702810100000012345"))
        // 1234.567 gives 1234,56, not 1234,57, with no grouping.
        assertEquals("1234,56", DigitsUtil.formatWithoutSpace(BigDecimal("1234.567")))
    }

    @Test
    fun billionsAreShownInMillions() {
        assertEquals("5000 млн", DigitsUtil.formatAmountWithLetters(BigDecimal("5000000000")))
    }

    @Test
    fun unknownCurrencyFallsBackToRubleAndWrongPhonesAreRejected() {
        assertEquals(CurrencyCode.RUBLE, CurrencyUtils.findCurrency("XYZ"))
        // The lowercase code "usd" still maps to the ruble sign.
        assertEquals("₽", CurrencyUtils.mapCurrency("usd"))
        assertThrows(IllegalArgumentException::class.java) { PhoneNumberUtil.formatRuPhoneNumber("912 345") }
        // Where the strict formatter throws, this variant returns the input unchanged.
        assertEquals("912 345", PhoneNumberUtil.tryToFormatRuPhoneNumber("912 345"))
        assertEquals("", DigitsUtil.formatAccountNumber(null))
    }

    @Test
    fun datesAreShownInRussian() {
        assertEquals("5 марта 2024", DateUtil.formatDateMonthLetter("2024-03-05T10:00:00+0300"))
        assertEquals("05.03.2024", DateUtil.formatDateWithZero("2024-03-05T10:00:00+0300"))
    }
}
