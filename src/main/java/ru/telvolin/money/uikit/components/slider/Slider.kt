/*
 * Material slider that reserves room for, and paints, text labels under its track by delegating to
 * a SliderHelper. The init block reads the label text size from styled attributes, falling back to
 * 12sp, and builds the helper. onMeasure asks the helper for the size and then hands it the track
 * bounds. onDraw lets the helper paint labels over the parent's drawing.
 */
package ru.telvolin.money.uikit.components.slider

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.ext.spToPx

class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.material.slider.Slider(context, attrs, defStyleAttr) {

    private lateinit var helper: SliderHelper

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableRes.sliderAttrs)
            val textSize = array.getDimension(StyleableRes.sliderTextSize, context.spToPx(12).toFloat())
            helper = SliderHelper(textSize, context, isInEditMode)
            array.recycle()
        } else {
            helper = SliderHelper(context.spToPx(12).toFloat(), context, isInEditMode)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        helper.drawLabels(canvas, measuredHeight, paddingTop)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dimens = helper.measure(widthMeasureSpec)
        setMeasuredDimension(dimens.first, dimens.second)
        // Runs after setMeasuredDimension because the track end is taken from the new
        // measuredWidth, inset by the thumb radius.
        helper.layout(paddingLeft, measuredWidth, thumbRadius)
    }

}
