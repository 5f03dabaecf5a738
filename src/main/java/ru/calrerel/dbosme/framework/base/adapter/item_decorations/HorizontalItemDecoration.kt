/*
 * Adds equal left and right spacing of divider pixels around each list child, skipping children
 * whose view type is listed as excluded.
 */
package ru.calrerel.dbosme.framework.base.adapter.item_decorations

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecoration(private val divider: Int, private val excludeViewTypes: List<Int>) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Throws if the parent finds no view holder containing this view.
        val itemType = parent.findContainingViewHolder(view)!!.itemViewType

        if (excludeViewTypes.contains(itemType)) return

        outRect.right = divider
        outRect.left = divider

    }
}
