/*
 * Pads list rows and paints a shared background behind them, so each group of rows reads as one
 * panel. Rows are told apart only by view.tag: "tag.header" starts a group and "tag.footer" ends
 * it, and any other tag counts as a middle row. getItemOffsets reserves the spacing, and onDraw
 * then fills each child's decorated bounds, which include that spacing. Header rows get rounded
 * top corners, footer rows rounded bottom corners, and middle rows plain rectangles. Because the
 * bounds touch, the pieces join into a single block.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.exhaustive

class CardGroupDecorator(private val resources: Resources) : RecyclerView.ItemDecoration() {

    /**
     * Resolved lazily on first use, so resources are read only when the list is first measured or
     * drawn.
     */
    private val dimen16 by lazy { resources.getDimensionPixelSize(R.dimen.framework_dimen_16) }
    private val dimen20 by lazy { resources.getDimensionPixelSize(R.dimen.framework_dimen_20) }
    private val dimen8 by lazy { resources.getDimensionPixelSize(R.dimen.framework_dimen_8) }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = dimen16
        val right = dimen16

        // A header gets dimen16 extra on top, which onDraw leaves unpainted as the gap between
        // groups. The remaining dimen20 stays painted above the header's content.
        val top = when (view.tag) {
            "tag.header" -> dimen20 + dimen16
            else -> dimen8
        }
        // Only a footer changes the bottom spacing, giving the group's last row dimen16 of painted
        // space below it.
        val bottom = when (view.tag) {
            "tag.footer" -> dimen16
            else -> dimen8
        }
        outRect.set(left, top, right, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A new Paint is built on every draw pass, with the color looked up from the list's
        // context each time.
        val paint = Paint().apply {
            color = ContextCompat.getColor(
                parent.context,
                ru.calrerel.dbosme.bankfile.R.color.bankfile_group_background
            )
            isAntiAlias = true
            strokeWidth = 0f
            style = Paint.Style.FILL
        }
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val bounds = Rect()
            // Bounds include the item offsets and margins, so the painted area covers the spacing
            // set in getItemOffsets. The layout manager must already be attached.
            parent.layoutManager!!.getDecoratedBoundsWithMargins(view, bounds)
            when (view.tag) {
                "tag.header" -> {
                    // Rounds all four corners, starting dimen16 below the bounds to leave the gap
                    // between groups transparent.
                    c.drawRoundRect(
                        bounds.left.toFloat(),
                        bounds.top.toFloat() + dimen16,
                        bounds.right.toFloat(),
                        bounds.bottom.toFloat(),
                        dimen16.toFloat(),
                        dimen16.toFloat(),
                        paint
                    )
                    // Starts one corner radius below the rounded top and squares off the bottom
                    // corners, so only the top corners stay rounded and the header joins the row
                    // below.
                    c.drawRect(
                        bounds.left.toFloat(),
                        bounds.top.toFloat() + dimen16 + dimen16,
                        bounds.right.toFloat(),
                        bounds.bottom.toFloat(),
                        paint
                    )
                }
                "tag.footer" -> {
                    // The rounded rectangle covers the full footer bounds, so all four corners
                    // start out rounded.
                    c.drawRoundRect(
                        bounds.left.toFloat(),
                        bounds.top.toFloat(),
                        bounds.right.toFloat(),
                        bounds.bottom.toFloat(),
                        dimen16.toFloat(),
                        dimen16.toFloat(),
                        paint
                    )
                    // Stops one corner radius above the bottom and squares off the top corners, so
                    // the footer joins the row above and only its bottom stays rounded.
                    c.drawRect(
                        bounds.left.toFloat(),
                        bounds.top.toFloat(),
                        bounds.right.toFloat(),
                        bounds.bottom.toFloat() - dimen16,
                        paint
                    )
                }
                else -> {
                    // Middle rows fill their whole bounds, so their dimen8 top and bottom spacing
                    // is painted and neighbours join without gaps.
                    c.drawRect(
                        bounds.left.toFloat(),
                        bounds.top.toFloat(),
                        bounds.right.toFloat(),
                        bounds.bottom.toFloat(),
                        paint
                    )
                }
            }.exhaustive
        }
    }
}
