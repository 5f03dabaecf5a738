/*
 * Text view that draws a horizontal line across its middle, over the normal text, when a
 * strikeColor attribute is given. The init block reads the color and sets up the paint once.
 * onDraw draws the text first and then the line.
 */
package ru.calrerel.dbosme.invoice.presentation.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ru.calrerel.dbosme.invoice.R

class StrikeTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(
    context, attr
) {

    private val strikePaint = Paint()
    /**
     * -0x1 is -1, the same Int as opaque white, and marks "no strike", so a white strikeColor
     * draws no line.
     */
    private var strikeColor = -0x1

    private fun drawStrike(it: Canvas?) {
        // The line spans the full width at height / 2 using integer division, so a height of 41
        // gives y = 20.
        it?.drawLine(
            0f,
            (height / 2).toFloat(),
            width.toFloat(),
            (height / 2).toFloat(),
            strikePaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (strikeColor != -1) {
            drawStrike(canvas)
        }
    }

    init {
        val array = context.obtainStyledAttributes(attr, R.styleable.StrikeTextView)
        strikeColor = array.getColor(R.styleable.StrikeTextView_strikeColor, -0x1)
        array.recycle()
        if (strikeColor != -1) {
            strikePaint.color = strikeColor
            strikePaint.style = Paint.Style.STROKE
            strikePaint.strokeWidth = 3f
        }
    }
}
