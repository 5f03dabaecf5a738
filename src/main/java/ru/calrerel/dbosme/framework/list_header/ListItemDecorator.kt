/*
 * Draws sticky section headers over a RecyclerView with one shared header view. getItemOffsets
 * reserves headerHeight above items the listener marks as headers. On every frame, onDrawOver
 * binds that single view to each visible item in turn through the listener, and draws it wherever
 * the section title changes. Each draw shows the data bound just before it.
 */
package ru.calrerel.dbosme.framework.list_header

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import ru.calrerel.dbosme.framework.databinding.ItemHeaderBinding

class ListItemDecorator(
    private val listener: StickyHeaderInterface,
    private val headerHeight: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Set by inflateHeaderView before onDrawOver first calls the listener, and rebound for each
     * draw, so it holds the last bound item.
     */
    lateinit var binding: ItemHeaderBinding
    private var mHeaderView: View? = null

    private fun drawHeader(c: Canvas, top: Int) {
        c.save()
        c.translate(0F, max(0, top).toFloat())
        mHeaderView!!.draw(c)
        c.restore()
    }

    /**
     * Measures the header to the parent's width minus horizontal padding and to its content
     * height, then lays it out at the origin so its height is known.
     */
    private fun fixLayoutSize(view: View, parent: ViewGroup) {
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(
                parent.width,
                View.MeasureSpec.EXACTLY
            )

        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(
                parent.height,
                View.MeasureSpec.UNSPECIFIED
            )

        val childWidthSpec =
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width
            )
        val childHeightSpec =
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )

        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun inflateHeaderView(recyclerView: RecyclerView): View {
        binding =
            ItemHeaderBinding.inflate(
                LayoutInflater.from(recyclerView.context),
                recyclerView,
                false
            )

        return binding.root
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Children without an adapter position get no offset.
        if (pos != RecyclerView.NO_POSITION && listener.isHeader(pos)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Inflated and measured only on the first draw and not measured again afterwards.
        if (mHeaderView == null) {
            mHeaderView =
                inflateHeaderView(parent)
            fixLayoutSize(mHeaderView!!, parent)
        }

        val childCount = parent.childCount
        var previousHeader = ""
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childPos = parent.getChildAdapterPosition(child)
            if (childPos != RecyclerView.NO_POSITION) {
                // This is where the header would sit right above this child. For example, a header
                // height of 40 and a child top of 60 give 20. A child top of 30 gives -10, which
                // drawHeader clamps to 0 so the header sticks to the top.
                val top: Int = (child.top - mHeaderView!!.height)
                listener.bindHeaderData(binding, childPos, top > 0)

                val currentHeader = listener.getTitleHeader(childPos)
                // A header is drawn when the title differs from the last drawn one or the item
                // itself is a header item.
                if (currentHeader != null && (!previousHeader.equals(currentHeader) || listener.isHeader(
                        childPos
                    ))
                ) {
                    drawHeader(c, top)
                    if (i != 0) {
                        // When the incoming header is within one header height of the top, the
                        // previous child's data is drawn one height above it. For example, top 20
                        // with height 40 draws it at -20, half off screen.
                        if (top <= mHeaderView!!.height) {
                            // The new header pushes the previous one up
                            val previous = parent.getChildAt(i - 1)
                            val previousPos = parent.getChildAdapterPosition(previous)
                            listener.bindHeaderData(binding, previousPos, top > 0)

                            c.save()
                            c.translate(
                                0F,
                                (max(0, top) - mHeaderView!!.height).toFloat()
                            )
                            mHeaderView!!.draw(c)
                            c.restore()
                        }
                    }
                    previousHeader = currentHeader
                }
            }
        }
    }
}
