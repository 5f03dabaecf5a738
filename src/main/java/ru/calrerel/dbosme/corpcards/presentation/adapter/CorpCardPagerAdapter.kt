/*
 * Supplies ViewPager pages for a list of card items. Each page is either a data-bound card or a
 * create-card tile, and clicking the tile calls onNewCardClicked. views is kept index-aligned with
 * items and holds null until instantiateItem inflates that page, so getCardViewAt can hand live
 * views to the pager transformer. updateItems replaces both lists, and because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
 */
package ru.calrerel.dbosme.corpcards.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.databinding.ItemCardCreateBinding
import ru.calrerel.dbosme.corpcards.databinding.ItemCorpCardBinding
import ru.calrerel.dbosme.corpcards.presentation.model.CardCreateItem
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem
import ru.calrerel.dbosme.framework.utils.exhaustive

class CorpCardPagerAdapter(
    private val context: Context,
    private val onNewCardClicked: () -> Unit
) : PagerAdapter(), CorpCardAdapter {

    /**
     * The list is parallel to items by index, and each entry stays null until its page is
     * instantiated; all entries are reset to null when items are replaced.
     */
    private val views = mutableListOf<CardView?>()
    private val items = mutableListOf<ICardItem>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCardViewAt(position: Int): CardView? {
        return views[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(context)
        val item = items[position]
        val v: View
        when (item) {
            is CardItem -> {
                val itemView: ItemCorpCardBinding =
                    DataBindingUtil.inflate(inflate, R.layout.item_corp_card, container, false)
                itemView.card = item
                itemView.cardImage.visibility = if (item.cardImage != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                item.cardImage?.let { img ->
                    itemView.cardImage.setImageResource(img)
                }
                // New cards start at the 0.9 off-centre scale; onPageScrolled or
                // transformLoadedCards grows the selected one to 1.
                itemView.root.scaleX = 0.9f
                itemView.root.scaleY = 0.9f
                v = itemView.root
            }
            is CardCreateItem -> {
                val itemView = ItemCardCreateBinding.inflate(inflate, container, false)
                itemView.root.setOnClickListener { onNewCardClicked() }
                v = itemView.root
            }
        }.exhaustive
        (views as MutableList<View?>)[position] = v
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Update cards items in the adapter
     * @param list - new items
     */
    fun updateItems(list: List<ICardItem>) {
        // The first selected item's id in the new list (null if none) marks the matching items in
        // the current list in place. If the two lists then compare equal, this marking is the only
        // change made.
        val selected = list.firstOrNull { it.isSelected}?.cardId
        items.forEach { it.isSelected = it.cardId == selected }
        // Equal lists skip the rebuild. Otherwise views is refilled with one null per item so it
        // stays aligned with items.
        if (list != items) {
            views.clear()
            items.clear()
            items.addAll(list)
            repeat(list.size) {
                views.add(null)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged destroy and recreate
        // all pages instead of keeping the old ones.
        return PagerAdapter.POSITION_NONE
    }
}
