package ru.telvolin.design

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * Class for filtering edit text. It filters digital keyboard input of decimal numbers.
 */
class DecimalKeyListener : DigitsKeyListener(false, true) {

    /**
     * Maximum number of digits after the separator.
     */
    var maxIntegerLength = 10

    override fun filter(
        src: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Null means the digits filter accepted the input unchanged; otherwise the checks below
        // run on its replacement text, indexed from zero.
        val dig = super.filter(src, start, end, dest, dstart, dend)
        var string = src
        var s = start
        var e = end
        if (dig != null) {
            string = dig
            s = 0
            e = dig.length
        }

        if (e - s == 0) return string // something has been deleted

        val dataLength = dest.length

        // a separator before the insertion point limits the digits after it
        val startIndexOfSeparator = dest.indexOf('.')
        if (startIndexOfSeparator in 0 until dstart) {
            // Counts digits already after the separator plus the insertion: dest "1.23" holds two,
            // so inserting three gives 5, within the limit of 10. Going over rejects the whole
            // insertion.
            return if (dataLength - (dend - dstart) - (startIndexOfSeparator + 1) + (e - s) <= maxIntegerLength) {
                SpannableStringBuilder(string, s, e)
            } else {
                ""
            }
        }

        for (i in s until e) {
            if (string[i] == '.') {
                // digits after the new separator plus the rest of dest after the replaced range
                if (dataLength - dend + (e - (i + 1)) > maxIntegerLength) {
                    return ""
                }
                break
            }
        }
        return SpannableStringBuilder(string, s, e)
    }
}
