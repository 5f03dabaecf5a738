/*
 * Adds spacing pixels to the left of the first item and to the right of the last one, and leaves
 * every other item with no offset.
 */
package ru.telvolin.money.uikit.components.suggestionBar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SuggestionBarItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.getChildAdapterPosition(view).let { position ->
            if (position == state.itemCount - 1) {
                outRect.right = spacing
            }
            if (position == 0) {
                outRect.left = spacing
            }
        }
    }
}
