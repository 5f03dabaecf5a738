/*
 * Shows an account number in groups by drawing a gap after certain characters without inserting
 * spaces into the text, so the stored value keeps only what was typed. After the inherited space
 * cleanup, each change removes every SpaceSpan and attaches new ones at fixed positions. Each span
 * draws its character followed by a space and reports the extra width to layout.
 */
package ru.calrerel.dbosme.framework.custom

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spannable
import android.text.style.ReplacementSpan
import android.widget.EditText

class SpaceSeparationAccountNumberWatcher(editText: EditText) : SpaceDoubleTextWatcher(editText) {

    companion object {
        /**
         * A value n marks the character at index n-1, so gaps follow the 5th, 8th, 9th and 13th
         * characters; 20 digits display in groups of 5, 3, 1, 4 and 7.
         */
        private val indexesOfSeparation = listOf(5, 8, 9, 13)
    }

    private fun Editable.addSpans(){
        val length = length
        indexesOfSeparation.forEach { index ->
            if (index < length)
                setSpan(
                    SpaceSpan(),
                    index - 1,
                    index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        super.afterTextChanged(editable)
        editable?.apply {
            // Old spans are cleared first; otherwise they would stay on characters that shifted
            // during the edit and gaps would pile up.
            getSpans(0, length, SpaceSpan::class.java).forEach {
                removeSpan(it)
            }
            addSpans()
        }
    }

    // Draws the covered text followed by a visual space without changing the content
    inner class SpaceSpan : ReplacementSpan() {
        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val sequence = text.subSequence(start, end).toString() + " "
            canvas.drawText(sequence, x, y.toFloat(), paint)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // The reported width must match what draw paints, the covered text plus one space, or
            // layout would overlap the next character.
            return (paint.measureText(" ", 0, 1) + paint.measureText(text, start, end)).toInt()
        }

    }
}
