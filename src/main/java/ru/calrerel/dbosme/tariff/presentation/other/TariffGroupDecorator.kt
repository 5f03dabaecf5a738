/*
 * Paints frames and white backgrounds behind RecyclerView children so that consecutive items read
 * as one bordered card. On each pass it walks the attached children, takes each child's decorated
 * bounds including margins, and picks a shape from the view's string tag. A header gets the
 * rounded top, a middle item gets only side lines, a footer gets the rounded bottom, and a lone
 * header gets a full rounded outline. Views with any other tag or none get nothing, and because
 * onDraw runs before the items draw, the items paint over these shapes.
 */
package ru.calrerel.dbosme.tariff.presentation.other

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.exhaustive

class TariffGroupDecorator(
    private val resources: Resources
) : RecyclerView.ItemDecoration() {

    /**
     * Pixel sizes are read once on first use and cached for the decorator's lifetime.
     */
    private val dimen12 by lazy {
        resources.getDimensionPixelSize(R.dimen.framework_dimen_12)
    }
    private val dimen20 by lazy {
        resources.getDimensionPixelSize(R.dimen.framework_dimen_20)
    }

    // Draws a rounded frame around grouped items, choosing the shape by the view tag
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Both paints are rebuilt on every draw; the border is a 2-pixel stroke and the background
        // fills with white.
        val borderPaint = Paint().apply {
            color = ContextCompat.getColor(parent.context, R.color.color_secondary_button)
            isAntiAlias = true
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }
        val bgPaint = Paint().apply {
            color = ContextCompat.getColor(parent.context, android.R.color.white)
            isAntiAlias = true
            strokeWidth = 2f
            style = Paint.Style.FILL_AND_STROKE
        }
        // Footer and lone-header shapes end this many pixels above the bottom of the decorated
        // bounds.
        val marginFix = dimen20
        val radiusCorner = dimen12
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val decorationRect = Rect()
            // These bounds include item offsets and margins, so shapes cover the whole slot rather
            // than just the view; !! throws if no layout manager is set.
            parent.layoutManager!!.getDecoratedBoundsWithMargins(view, decorationRect)
            when (view.tag) {
                "tag.header" -> {
                    // The outline supplies the rounded top corners; the fill below then covers its
                    // bottom edge and lower corners, and the two lines redraw the sides it hid.
                    // With top 100, bottom 200 and radius 12, the fill and lines span 112 to 200.
                    canvas.drawRoundRect(
                        decorationRect.left.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom.toFloat(),
                        radiusCorner.toFloat(),
                        radiusCorner.toFloat(),
                        borderPaint
                    )
                    canvas.drawRect(
                        decorationRect.left.toFloat(),
                        decorationRect.top + radiusCorner.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom.toFloat(),
                        bgPaint
                    )
                    canvas.drawLine(
                        decorationRect.left.toFloat(),
                        decorationRect.top + radiusCorner.toFloat(),
                        decorationRect.left.toFloat(),
                        decorationRect.bottom.toFloat(),
                        borderPaint
                    )
                    canvas.drawLine(
                        decorationRect.right.toFloat(),
                        decorationRect.top + radiusCorner.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom.toFloat(),
                        borderPaint
                    )
                }
                "tag.footer" -> {
                    // Mirror of the header: the fill covers the outline's top edge and upper
                    // corners. With bottom 200, marginFix 20 and radius 12, the frame ends at 180
                    // while the fill and side lines stop at 168.
                    canvas.drawRoundRect(
                        decorationRect.left.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom - marginFix.toFloat(),
                        radiusCorner.toFloat(),
                        radiusCorner.toFloat(),
                        borderPaint
                    )
                    canvas.drawRect(
                        decorationRect.left.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom - radiusCorner.toFloat() - marginFix.toFloat(),
                        bgPaint
                    )
                    canvas.drawLine(
                        decorationRect.left.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.left.toFloat(),
                        decorationRect.bottom - radiusCorner.toFloat() - marginFix.toFloat(),
                        borderPaint
                    )
                    canvas.drawLine(
                        decorationRect.right.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom - radiusCorner.toFloat() - marginFix.toFloat(),
                        borderPaint
                    )
                }
                "tag.middle" -> {
                    // Only side lines are drawn here, with no fill.
                    canvas.drawLine(
                        decorationRect.left.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.left.toFloat(),
                        decorationRect.bottom.toFloat(),
                        borderPaint
                    )
                    canvas.drawLine(
                        decorationRect.right.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom.toFloat(),
                        borderPaint
                    )
                }
                "tag.header.only" -> {
                    // Full rounded outline with no fill, shortened at the bottom by marginFix like
                    // the footer.
                    canvas.drawRoundRect(
                        decorationRect.left.toFloat(),
                        decorationRect.top.toFloat(),
                        decorationRect.right.toFloat(),
                        decorationRect.bottom - marginFix.toFloat(),
                        radiusCorner.toFloat(),
                        radiusCorner.toFloat(),
                        borderPaint
                    )
                }
                else -> {
                }
            }.exhaustive
        }
    }
}
