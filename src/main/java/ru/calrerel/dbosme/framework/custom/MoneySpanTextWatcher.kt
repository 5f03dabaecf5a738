/*
 * Groups the integer part of a number into thousands on screen without changing the text. After
 * each edit it removes the old SpaceSpan marks and puts one on each character that ends a
 * thousands group; the span draws that character followed by a space. EditTextWithSuffix reads the
 * same spans to offset its suffix.
 */
package ru.calrerel.dbosme.framework.custom

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan

class MoneySpanTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            updateSpaceSpans(it)
        }
    }

    private fun updateSpaceSpans(editable: Editable) {
        editable.getSpans(0, editable.length, SpaceSpan::class.java).forEach { editable.removeSpan(it) }
        // The integer part is the text before the first '.' or ','.
        val preMathLength = editable.split(".", ",").firstOrNull()?.length ?: 0
        // Example: length 7 ("1234567") gives positions 3 and 0, shown as "1 234 567"; a length of
        // 3 or less gives no spans.
        val spacePositions = (3 until preMathLength step 3).map {
            preMathLength - it - 1
        }
        spacePositions.forEach {
            editable.setSpan(SpaceSpan(), it, it + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    inner class SpaceSpan : ReplacementSpan() {
        /**
         * The reported width includes the extra space, so the layout reserves room for it.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            return (getSpaceSize(paint) + paint.measureText(text, start, end)).toInt()
        }

        override fun draw(canvas: Canvas,
                          text: CharSequence,
                          start: Int,
                          end: Int,
                          x: Float,
                          top: Int,
                          y: Int,
                          bottom: Int,
                          paint: Paint) {
            canvas.drawText(text.subSequence(start, end).toString() + " ", x, y.toFloat(), paint)
        }

        fun getSpaceSize(paint: Paint) = paint.measureText(" ", 0, 1)
    }
}
