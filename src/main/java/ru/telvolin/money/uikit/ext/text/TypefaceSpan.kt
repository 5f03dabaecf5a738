/*
 * Sets one fixed typeface on the paint both when text is measured and when it is drawn, and
 * subclasses can read that typeface through the protected field.
 */
package ru.telvolin.money.uikit.ext.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Span that applies the specified [Typeface] to the text.
 */
open class TypefaceSpan(protected val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    /**
     * Measuring has to use the same typeface as drawing, or the measured widths won't match the
     * drawn glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    private fun applyTypeface(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
