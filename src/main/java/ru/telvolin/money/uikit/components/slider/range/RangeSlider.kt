/*
 * Material range slider with the same label support as Slider, built on a SliderHelper. The init
 * block reads the label text size, defaulting to 12sp, and creates the helper. onMeasure takes the
 * size from the helper and then passes it the track bounds, and onDraw paints labels after the
 * parent's drawing.
 */
package ru.telvolin.money.uikit.components.slider.range

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.components.slider.SliderHelper
import ru.telvolin.money.uikit.ext.spToPx

class RangeSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.material.slider.RangeSlider(context, attrs, defStyleAttr) {

    private lateinit var helper: SliderHelper

    init {
        if (attrs != null) {
            // Reads from the range slider attribute set but reuses the slider text size index, so
            // both widgets share one attribute for label size.
            val array = context.obtainStyledAttributes(attrs, StyleableRes.rangeSliderAttrs)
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
        // Must follow setMeasuredDimension, since the helper derives the track end from
        // measuredWidth.
        helper.layout(paddingLeft, measuredWidth, thumbRadius)
    }

}
