package ru.calrerel.dbosme.framework.base.adapter.item_decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical spacing for the items of one view type: the first of a run of such items gets
 * topMargin, the following ones topInGroupMargin, and the last one bottomMargin.
 */
class GroupVerticalItemDecoration(
    private val viewType: Int,
    private val topMargin: Int,
    private val bottomMargin: Int,
    private val topInGroupMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return
        if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != viewType) return
        val previousSame = position > 0 && adapter.getItemViewType(position - 1) == viewType
        val nextSame = position < adapter.itemCount - 1 && adapter.getItemViewType(position + 1) == viewType
        outRect.top = if (previousSame) topInGroupMargin else topMargin
        if (!nextSame) outRect.bottom = bottomMargin
    }
}
