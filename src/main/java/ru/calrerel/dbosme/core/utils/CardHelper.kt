/*
 * Formats card numbers into four-character groups, masks all but the last digits, guesses the card
 * brand from the leading digits, and runs a Luhn checksum. formatAndCutCardNumber builds on
 * formatCardNumber, and getCardType returns the CardType enum.
 */
package ru.calrerel.dbosme.core.utils

object CardHelper {
    /**
     * Scans the grouped string from the end, counting digits until keepEndNumbers are found, and
     * keeps from there. For "1234567812345678" the grouped form is " 1234 5678 1234 5678", the
     * fourth digit from the end is at index 16, and the result is "·· 5678".
     */
    fun formatAndCutCardNumber(value: String?, keepEndNumbers: Int = 4, bigDots: Boolean = false): String {
        val s = formatCardNumber(value)
        var index = 0

        if (value != null) {
            // This compares against the raw input length, not the digit count. When it fails,
            // index stays 0 and the whole grouped string, including its leading space, follows the
            // dots.
            if (keepEndNumbers < value.length) {
                var sameNumbers = 0
                for (i in s.length - 1 downTo 0) {
                    val ch = s[i]
                    if (ch.isDigit()) {
                        sameNumbers++
                    }
                    if (sameNumbers >= keepEndNumbers) {
                        index = i
                        break
                    }
                }
            }
        }
        val dotSymbol = if (bigDots) "••" else "··"
        return "$dotSymbol ${s.substring(index, s.length)}"
    }

     /**
      * A space goes before index 0 as well, so output always starts with a space: "12345" becomes
      * " 1234 5". Null gives an empty string.
      */
     fun formatCardNumber(value: String?): String {
        if (value == null) {
            return ""
        }
        val sb = StringBuilder()
        for ((index, ch) in value.withIndex()) {
            if (index % 4 == 0) {
                sb.append(" ").append(ch)
            } else {
                sb.append(ch)
            }
        }

        return sb.toString()
    }

    /**
     * Checks run in order, and the first match wins. "2201…" fails Visa, both Mastercard ranges
     * and Maestro, then matches MIR. Maestro excludes 62 and 65, so 62 reaches UNION_PAY. toInt
     * throws NumberFormatException if any of the first two or four characters is not a digit.
     */
    fun getCardType(cardNumber: String): CardType {
        if (cardNumber.isNotEmpty()) {
            val first1 = cardNumber.substring(0, 1)
            if ("4" == first1) {
                return CardType.VISA
            }
        }
        if (cardNumber.length > 1) {
            val first2 = cardNumber.substring(0, 2).toInt()
            if (first2 in 51..55) {
                return CardType.MASTERCARD
            }
        }
        if (cardNumber.length > 3) {
            val first4 = cardNumber.substring(0, 4).toInt()
            if (first4 in 2221..2720) {
                return CardType.MASTERCARD
            }
        }

        if (cardNumber.length > 1) {
            val first2 = cardNumber.substring(0, 2).toInt()
            if (first2 == 50 || (first2 in 56..69 && first2 != 62 && first2 != 65)) {
                return CardType.MAESTRO
            }
        }
        if (cardNumber.length > 3) {
            val first4 = cardNumber.substring(0, 4).toInt()
            if (first4 in 2200..2204) {
                return CardType.MIR
            }
        }
        if (cardNumber.length > 1) {
            val first2 = cardNumber.substring(0, 2).toInt()
            if (first2 == 62) {
                return CardType.UNION_PAY
            }
        }
        return CardType.UNKNOWN
    }

    /**
     * Luhn check: spaces are removed, then every second digit counting from the right is doubled,
     * and 9 is subtracted if the result is over 9. For "18", the 1 doubles to 2, and 2 + 8 = 10
     * passes. Any non-digit returns false. An empty string totals 0 and passes.
     */
    fun isValidLuna(str: String): Boolean {
        val number = str.replace(" ", "")
        val length = number.length
        // The parity of the length decides which indices sit at even positions from the right, so
        // the doubling lands on the same digits whatever the length.
        val reverse = length % 2 == 0
        var total = 0
        for (i in 0 until length) {
            var digit = try {
                number.substring(i, i + 1).toInt()
            } catch (e: NumberFormatException) {
                return false
            }
            if (reverse && (i % 2 == 0) || (!reverse && (i % 2 != 0))) {
                digit *= 2
                if (digit > 9) {
                    digit -= 9
                }
            }
            total += digit
        }
        return total % 10 == 0
    }
}
