/*
 * Sets vertical offsets for RecyclerView items whose view type equals the item_tariff_other_header
 * layout id. For each such item it finds the adapter position and checks whether the neighbours
 * directly above and below have that same view type. It adds a top gap when the previous item
 * matches and a bottom gap when the next one does, so for three such items in a row the middle one
 * gets both gaps.
 */
package ru.calrerel.dbosme.tariff.presentation.other

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.tariff.R

class OtherHeaderVerticalInnerDecoration : RecyclerView.ItemDecoration() {

    /**
     * Matches only when the adapter returns this layout id as the view type.
     */
    private val viewType = R.layout.item_tariff_other_header
    private val dimen20 = ru.calrerel.dbosme.framework.R.dimen.framework_dimen_20
    private val dimen40 = ru.calrerel.dbosme.framework.R.dimen.framework_dimen_40

    /**
     * False for the last position, which keeps position + 1 below itemCount.
     */
    private fun isNextTargetView(adapter: RecyclerView.Adapter<*>, currentPosition: Int, viewType: Int): Boolean =
        currentPosition != adapter.itemCount - 1 &&
                adapter.getItemViewType(currentPosition + 1) == viewType

    /**
     * False for position 0, which keeps position - 1 from going negative.
     */
    private fun isPrevTargetView(adapter: RecyclerView.Adapter<*>, currentPosition: Int, viewType: Int): Boolean =
        currentPosition != 0 &&
                adapter.getItemViewType(currentPosition - 1) == viewType

    // Adds extra spacing between consecutive header items
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildViewHolder(view).itemViewType != viewType) {
            return
        }
        val adapter = parent.adapter ?: return
        // Views without an adapter position keep the offsets left by super and get no extra gap.
        parent.getChildAdapterPosition(view)
            .takeIf { it != RecyclerView.NO_POSITION }
            ?.also { currentPosition ->
                val isPrevTargetView = isPrevTargetView(adapter, currentPosition, viewType)
                val isNextTargetView = isNextTargetView(adapter, currentPosition, viewType)

                if (isPrevTargetView) {
                    outRect.top = view.context.resources.getDimensionPixelSize(dimen20)
                }
                if (isNextTargetView) {
                    outRect.bottom = view.context.resources.getDimensionPixelSize(dimen40)
                }
            }
    }
}
