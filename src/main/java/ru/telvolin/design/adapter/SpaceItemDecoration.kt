/*
 * Adds bottomSpacing pixels below every item of a RecyclerView and zero on the other sides;
 * MonthsAdapter uses it under each day cell.
 */
package ru.telvolin.design.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpaceItemDecoration(
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            left = 0
            right = 0
            bottom = bottomSpacing
            top = 0
        }
    }
}
