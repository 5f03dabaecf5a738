/*
 * Shared by Slider and RangeSlider to size the view and paint evenly spaced text labels along the
 * track. layout stores the track ends from padding and thumb radius, measure picks a fixed height
 * that is taller when labels are shown, and drawLabels spreads textArray across the stored track.
 * layout must run before drawLabels, since the label positions come from startX and trackLength.
 */
package ru.telvolin.money.uikit.components.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.ext.dpToPx
import ru.telvolin.money.uikit.ext.getColorCompat
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getFont

internal class SliderHelper(
    textSize: Float,
    private val context: Context,
    isInEditMode: Boolean
) {

    var startX = 0f
    private var endX = 0f
    /**
     * Read by measure and drawLabels; when false, no labels are painted and textArray is never
     * read.
     */
    internal var showLabels = false

    private var segmentCount = 0
    private var labelPadding = context.dpToPx(10)
    private var segmentWidth = 0f
    private var trackLength = 0f
    private var labelX = 0f
    private var labelY = 0f
    private val paint = Paint()

    /**
     * Must be assigned before a draw with showLabels true, since reading an uninitialised lateinit
     * property throws.
     */
    lateinit var textArray: ArrayList<String>

    init {
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.textAlign = Paint.Align.CENTER
        paint.color = context.getColorCompat(UikitColorIds.labelText)
        if (!isInEditMode) {
            paint.typeface = context.getFont(UikitIdsPrimary.labelFont)
        }
        paint.textSize = textSize
    }

    internal fun layout(paddingLeft: Int, measuredWidth: Int, thumbRadius: Int): Pair<Float, Float> {
        // The track runs from the left padding plus the thumb radius to the measured width minus
        // the thumb radius, e.g. padding 16, radius 10 and width 300 give 26 to 290.
        startX = paddingLeft + thumbRadius.toFloat()
        endX = measuredWidth - thumbRadius.toFloat()
        trackLength = endX - startX
        segmentWidth = trackLength / segmentCount
        return Pair(startX, endX)
    }

    internal fun measure(widthMeasureSpec: Int): Pair<Int, Int> {
        val height = when (showLabels) {
            true -> context.getDimension(UikitDimenIds.sliderLabelsHeight).toInt()
            else -> context.getDimension(UikitDimenIds.sliderHeight).toInt()
        }
        val width = View.resolveSize(widthMeasureSpec, widthMeasureSpec)
        return Pair(width, height)
    }

    internal fun drawLabels(canvas: Canvas, height: Int, paddingTop: Int) {
        if (showLabels && textArray.isNotEmpty()) {
            // Segment width is recomputed here from the label count, so N labels give N-1 equal
            // gaps; a single label gives zero gaps and a width of 0 instead of a division by zero.
            segmentCount = textArray.size - 1
            segmentWidth = if (segmentCount > 0) trackLength / segmentCount else 0f
            // The baseline sits below the vertical centre by labelPadding plus the text size;
            // height/2 and paddingTop/2 are integer divisions.
            labelY = height / 2 + labelPadding + paint.textSize + paddingTop / 2
            textArray.forEachIndexed { index: Int, label: String ->
                // Edge labels are shifted inwards so they stay inside the track bounds
                labelX = when (index) {
                    // With one label, index 0 also equals size - 1, so this branch wins and that
                    // label is shifted left. Example: startX 20, track 200 and three labels give a
                    // segment width of 100 and centres at 20 + w/2, 120 and 220 - w/2.
                    textArray.size - 1 -> startX + index * segmentWidth - paint.measureText(label) / 2
                    0 -> startX + index * segmentWidth + paint.measureText(label) / 2
                    else -> startX + index * segmentWidth
                }
                canvas.drawText(label, labelX, labelY, paint)
            }
        }
    }
}
