/*
 * Paints every character of the editable with its own one-character ForegroundColorSpan, using
 * colorLetter for letters and colorOther for everything else; for "ab1" that gives letter spans on
 * [0,1) and [1,2) and an other span on [2,3).
 */
package ru.telvolin.money.uikit.components.input

import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan

internal fun colorize(
    editable: Editable,
    colorLetter: Int,
    colorOther: Int
) {
    try {
        var charIndex = 0
        // Advances in step with charIndex, so each span covers exactly the character that was just
        // tested.
        var activePosition = 0
        while (charIndex < editable.length) {
            val currentChar = editable.get(charIndex)
            val color = if (currentChar.isLetter()) colorLetter else colorOther
            editable.setSpan(
                ForegroundColorSpan(
                    color
                ),
                activePosition,
                activePosition + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            activePosition++
            charIndex++
        }
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }
}
