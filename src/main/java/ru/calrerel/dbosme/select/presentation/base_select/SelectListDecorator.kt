/*
 * Adds a framework_dimen_8 gap above every item except position 0 and draws a
 * framework_dimen_1-high line under each visible child except the last, inset by
 * framework_dimen_16 on both sides.
 */
package ru.calrerel.dbosme.select.presentation.base_select

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.R

/**
 * Декоратор для отступов и разделителей списка справочников.
 */

class SelectListDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) is also below 1, so a detached view gets no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = view.resources.getDimension(R.dimen.framework_dimen_8).toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A new Paint is built on every draw pass.
        val paint = Paint()
        paint.color = ContextCompat.getColor(parent.context, R.color.subtitle_appeal)
        paint.style = Paint.Style.FILL_AND_STROKE

        val dx = parent.resources.getDimension(R.dimen.framework_dimen_16)
        val dxRight: Float = parent.width - dx
        val dy = parent.resources.getDimension(R.dimen.framework_dimen_1)
        val childCount: Int = parent.childCount
        // Stopping at childCount - 1 leaves the last visible child without a line; with zero or
        // one child nothing is drawn.
        for (i in 0 until childCount - 1) {
            val view: View = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            // The line begins just below the child's bottom margin.
            val top: Float = (view.bottom + params.bottomMargin).toFloat()
            val bottom = top + dy
            canvas.drawRect(dx, top, dxRight, bottom, paint)
        }
    }
}
