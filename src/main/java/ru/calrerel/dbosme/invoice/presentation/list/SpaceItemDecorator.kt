/*
 * Adds vertical gaps to list rows, giving every row space above it and giving the last row space
 * below it as well.
 */
package ru.calrerel.dbosme.invoice.presentation.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Space above every item
        rect.top = spaceHeight
        // If no adapter is attached, itemCount defaults to 1, so only position 0 is treated as the
        // last row.
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 1) - 1) {
            // Extra space below the last item
            rect.bottom = spaceHeight
        }
    }
}
