/*
 * Keeps input from starting with spaces. A lone space is dropped at position 0 or into an empty
 * field, and leading spaces are stripped from text inserted at position 0.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.InputFilter
import android.text.Spanned

class SpaceLeaderInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == " " && (dest?.isEmpty() == true || dstart == 0)) {
            return ""
        }
        var s = source.toString()
        while (s.isNotEmpty() && s.first().toString() == " " && dstart == 0) {
            s = s.removeRange(0, 1)
        }
        return s
    }

}
