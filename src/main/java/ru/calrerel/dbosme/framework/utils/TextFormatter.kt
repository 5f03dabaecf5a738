/*
 * Formats text for display and filters EditText input. The companion's static helpers insert
 * spaces into BCC strings and strip them again, quote income codes and pad comma-separated
 * amounts. The nested TextWatchers each rewrite the field in afterTextChanged and then move the
 * cursor to the end or near its old place. Each watcher calls setText, which runs afterTextChanged
 * again. The rewritten text then passes the watcher's own check, and that stops the loop.
 */
package ru.calrerel.dbosme.framework.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextFormatter {

    companion object {
        private const val DELIMITER = ","
        private const val ZERO = "0"
        private const val PAYMENT_SUM_PENNY_POSITION = 1
        private const val EMPTY_STRING = ""
        private const val SPACE = ' '
        /**
         * Indexes in the unformatted input before which a space is inserted; for example
         * "0123456789" becomes "012 3 45 6789", and positions past the end of the input are
         * ignored.
         */
        private val BCC_SPACE_POSITIONS = listOf(3, 4, 6, 11, 13, 17)

        private fun addWhitespaces(input: String, whitespacePositions: List<Int>): String {
            val output = StringBuilder()
            input.forEachIndexed { index, c ->
                if (index in whitespacePositions) {
                    output.append(SPACE)
                }
                output.append(c)
            }
            return output.toString()
        }

        @JvmStatic
        fun addDigitTextWatcher(text: EditText, length: Int) {
            text.addTextChangedListener(DigitsTextWatcher(text, length))
        }

        @JvmStatic
        fun formatBcc(text: String?): String {
            // A null input formats to an empty string.
            return addWhitespaces(text.orEmpty(), BCC_SPACE_POSITIONS)
        }

        @JvmStatic
        fun formatText(text: String?, type: TextFormatType?): String? {
            return when (type) {
                null -> text
                TextFormatType.BCC -> formatBcc(text)
                TextFormatType.CODE_INCOME -> "«${text}»"
            }.exhaustive
        }

        @JvmStatic
        fun getSumWithTrailingZeros(text: String?): String? {
            // Splits on the comma and pads the fractional part to two digits: "12" gives "12,00"
            // and "12,5" gives "12,50". Input with no integer part, such as ",5", returns null
            // from the whole function.
            return text?.split(DELIMITER)?.let {
                val amount = it.firstOrNull()
                if (amount.isNullOrEmpty()) {
                    return null
                }
                val amountPennies = it.getOrNull(PAYMENT_SUM_PENNY_POSITION)
                when {
                    amountPennies.isNullOrEmpty() -> "00"
                    amountPennies.length == 1 -> amountPennies + ZERO
                    else -> null
                }?.let { correctAmountPennies ->
                    amount + DELIMITER + correctAmountPennies
                }
            }
        }

        @JvmStatic
        fun inverseBccFormat(text: String): String {
            // Keeps only digits, so for an all-digit string d, inverseBccFormat(formatBcc(d))
            // equals d.
            return text.filter { it.isDigit() }
        }
    }

    /**
     * Keeps the field to at most length digits by dropping non-digits and cutting off the excess.
     */
    class DigitsTextWatcher(
        private val editText: EditText,
        private val length: Int
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                return
            }
            // With length 4, pasting "12a345" gives "1234" with the cursor at the end; the setText
            // call re-enters this method, which then finds a valid value and leaves it unchanged.
            if (!s.matches("^[0-9]+$".toRegex()) || s.length > length) {
                val newString = s.toString().replace("[^0-9]".toRegex(), "").let {
                    if (it.length > length) {
                        it.substring(0, length)
                    } else {
                        it
                    }
                }
                editText.setText(newString)
                editText.setSelection(newString.length)
            }
        }
    }

    /**
     * Keeps only Latin and Cyrillic letters (including ё and ë), digits, space and the listed
     * punctuation in the field.
     */
    class PayeeCustomTextWatcher(private val editText: EditText) : TextWatcher {

        companion object {
            /**
             * ANTI_REGEX is the negation of the class that REGEX requires, so removing its matches
             * always produces text that REGEX accepts, or empty text that the re-entered call
             * returns on early.
             */
            private const val ANTI_REGEX = "[^a-zA-Zа-яА-ЯёЁëË0-9 \\[\\]!\"#№\$%&'()*+,\\-.:;<=>?@^_`{|}~/\\\\]"
            private const val REGEX = "^[a-zA-Zа-яА-ЯёЁëË0-9 \\[\\]!\"#№\$%&'()*+,\\-.:;<=>?@^_`{|}~/\\\\]+$"
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                return
            }
            val isMatch = s.matches(
                Regex(REGEX)
            )
            if (!isMatch) {
                val newString = s.toString().replace(Regex(ANTI_REGEX), "")
                editText.setText(newString)
                editText.setSelection(newString.length)
            }
        }
    }

    class ExtraSpaceWatcher(private val editText: EditText) : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Edits the Editable in place for the first two cases; each edit re-runs this method, so
         * several leading spaces are removed one per pass.
         */
        override fun afterTextChanged(editable: Editable?) {
            when {
                editable.isNullOrBlank() -> {
                    editable?.clear()
                }
                editable.startsWith(" ") -> {
                    editable.replace(0, 1, EMPTY_STRING)
                }
                // Collapses any whitespace run to one space; because "\\s+" matches single
                // characters too, a lone tab or newline also becomes a space once a double run
                // triggers this branch.
                editable.isNotEmpty() && "\\s{2,}".toRegex().containsMatchIn(editable) -> {
                    // selectionStart is read before the text is replaced, so it is the cursor in
                    // the old text; for "ab  cdef" with the cursor at 4 the result is "ab cdef"
                    // with the cursor at 3, just after the kept space.
                    setText(editable.replace("\\s+".toRegex(), " "), editText.selectionStart - 1)
                }
            }
        }

        /**
         * A position one before the new end or past it snaps to the end, and a negative one snaps to 0.
         */
        fun setText(text: String, position: Int) {
            editText.setText(text)
            editText.setSelection(
                when {
                    position >= editText.length() - 1 -> {
                        editText.length()
                    }
                    position < 0 -> {
                        0
                    }
                    else -> {
                        position
                    }
                }
            )
        }
    }
}
