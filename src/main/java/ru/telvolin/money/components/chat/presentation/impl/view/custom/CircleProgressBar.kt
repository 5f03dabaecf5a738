/*
 * Draws progress as a stroked arc that starts at the top and sweeps clockwise. Setting progress
 * stores the value and requests a redraw, and onDraw fits the arc inside the view's current size.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Round progress indicator; progress runs from 0 to 1. */
class CircleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 3 dp, turned into pixels through the display density.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val bounds = RectF()

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // The oval is inset by half the stroke width because a stroke is centred on the path, so
        // the full line stays inside the view.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // -90 degrees is the 12 o'clock position. Progress is clamped only for drawing and is
        // stored as given, so 0.25 sweeps 90 degrees and 1.7 sweeps 360.
        canvas.drawArc(bounds, -90f, 360f * progress.coerceIn(0f, 1f), false, paint)
    }
}
