/*
 * Draws a floating header over the list on each frame. The first attached child gives an adapter
 * position, DateHeaderAdapter maps it to a header position, and that header is bound, measured and
 * drawn at the top. One inflated header view is kept and reused while the requested layout id
 * stays the same. Nothing is drawn without a LinearLayoutManager, without children, or when the
 * adapter reports no header.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.date

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Draws the header of the topmost visible section (the date of the messages there) over the list's top edge. */
internal class StickyHeaderDecoration(private val adapter: DateHeaderAdapter) : RecyclerView.ItemDecoration() {
    private var header: View? = null
    private var headerLayout = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Only LinearLayoutManager is handled; any other layout manager draws no header.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        // An empty list has no child 0, so nothing is drawn. A child that is being removed can
        // report NO_POSITION, which the next line rejects.
        val top = parent.getChildAt(0)?.let { parent.getChildAdapterPosition(it) } ?: return
        if (top == RecyclerView.NO_POSITION) return
        // A negative result means the adapter has no header for this position.
        val position = adapter.findHeaderPosition(top, layoutManager)
        if (position < 0) return
        // The header is bound again on every frame, so a reused view always shows the current
        // section.
        val view = headerView(parent, adapter.getHeaderLayout(position))
        adapter.bindHeader(view, position)
        // The width is exactly the list's width, and the height is at most the list's height, so
        // the header can wrap its content.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
        )
        // The header is laid out at the origin, so it is drawn at the list's top-left corner.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        canvas.save()
        view.draw(canvas)
        canvas.restore()
    }

    private fun headerView(parent: ViewGroup, layout: Int): View {
        val cached = header
        // On the first call the cache is null, so the header is inflated even though headerLayout
        // starts at 0. A new layout id replaces the cached view.
        if (cached != null && layout == headerLayout) return cached
        headerLayout = layout
        return LayoutInflater.from(parent.context).inflate(layout, parent, false).also { header = it }
    }
}
