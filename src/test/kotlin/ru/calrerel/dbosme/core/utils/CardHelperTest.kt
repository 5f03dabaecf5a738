/*
 * Tests CardHelper's formatting, masking, brand detection by prefix and isValidLuna on sample card
 * numbers.
 */
package ru.calrerel.dbosme.core.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardHelperTest {

    @Test
    fun cardNumberIsFormattedMaskedTypedAndChecked() {
        // Every group of four gets a leading space, so the result starts with a space.
        assertEquals(" 2200 7001 2345 6789", CardHelper.formatCardNumber("2200700123456789"))
        assertEquals("·· 6789", CardHelper.formatAndCutCardNumber("2200700123456789"))
        // keepEndNumbers 6 keeps the last six digits, 456789, written as 45 and 6789. bigDots
        // switches the dot character.
        assertEquals("•• 45 6789", CardHelper.formatAndCutCardNumber("2200700123456789", keepEndNumbers = 6, bigDots = true))
        assertEquals(CardType.MIR, CardHelper.getCardType("2200700123456789"))
        assertTrue(CardHelper.isValidLuna("4276 3800 1234 5679"))
    }

    @Test
    fun cardTypesByPrefixAndInvalidNumbers() {
        assertEquals(
            listOf(CardType.VISA, CardType.MASTERCARD, CardType.MASTERCARD, CardType.MAESTRO, CardType.UNION_PAY, CardType.UNKNOWN),
            listOf("4111", "5500", "2221", "6759", "6200", "3528").map(CardHelper::getCardType),
        )
        assertEquals("", CardHelper.formatCardNumber(null))
        // A number shorter than the kept digits is shown whole, and the expected text holds two
        // spaces.
        assertEquals("··  12", CardHelper.formatAndCutCardNumber("12"))
        // This number differs from the valid one only in its last digit, and the check fails.
        assertFalse(CardHelper.isValidLuna("4276 3800 1234 5676"))
        // A dash-separated fragment is rejected.
        assertFalse(CardHelper.isValidLuna("4276-3800"))
    }
}
