/*
 * Filters inserted text so it brings no double spaces. Runs of spaces inside the text are
 * collapsed. A lone typed space is rejected when the field already has a space just before or just
 * after the insertion point.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.InputFilter
import android.text.Spanned

class SpaceDoubleInputFilter: InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var s =  source.toString()
        // One pass is not enough: "   ".replace("  ", " ") yields "  ", so the loop repeats until
        // no pair remains.
        while ((s.isNotEmpty() && s.contains("  "))) {
            s = s.replace("  ", " ")
        }
        // A single space is rejected when it would stand next to an existing space
        return if(dest != null && dest.isNotEmpty() && dest.length > dstart-1 && dstart > 0 && dest[dstart-1] == ' ' && s == " "){
            ""
        }else if(dest != null && dest.isNotEmpty() && dest.length > dstart && dest[dstart] == ' ' && s == " "){
            ""
        }else if(dest != null && dest.isNotEmpty() && dest[dest.length-1] == ' ' && dstart == dest.length && s == " "){
            ""
        } else{
            s
        }
    }
}
