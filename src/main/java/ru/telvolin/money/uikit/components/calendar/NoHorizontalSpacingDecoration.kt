/*
 * Sets the left and right offsets of each item in the decorated list to zero and leaves the top
 * and bottom offsets as they are.
 */
package ru.telvolin.money.uikit.components.calendar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoHorizontalSpacingDecoration() : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = 0
        outRect.right = 0
    }
}
