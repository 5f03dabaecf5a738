/*
 * Adds horizontal spacing only outside the first and last items of a RecyclerView. A single item
 * gets it on both sides, and middle items get no offset.
 */
package ru.telvolin.money.uikit.components.actionsheet

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EdgeSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        // A view without an adapter position (-1) matches neither check and gets no offset.
        if (position == itemCount - 1) {
            outRect.right = spacing
        }
        if (position == 0) {
            outRect.left = spacing
        }
    }
}
