/*
 * Diff callback that treats items of different runtime classes as unrelated, and otherwise
 * forwards each comparison to the delegate accepting the old item.
 */
package ru.calrerel.dbosme.framework.base.adapter

import androidx.recyclerview.widget.DiffUtil

class DelegateDiffUtil(private val adapters: List<BaseItemAdapter<*,*>>) : DiffUtil.ItemCallback<Item>() {

    /**
     * Throws when no delegate accepts the item, so every item type in the list needs a delegate.
     */
    private fun getItemCallback(oldItem: Item): DiffUtil.ItemCallback<Item> {
        @Suppress("UNCHECKED_CAST")
        return (adapters.find { it.isInstanceOf(oldItem) })?.getDiffUtil() as DiffUtil.ItemCallback<Item>?
            ?: throw IllegalStateException("DiffUtil not found for $oldItem")
    }


    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {

        // This class check keeps a delegate's typed callback from receiving an item of another
        // type.
        return if (oldItem::class.java != newItem::class.java) {
            false
        } else {
            getItemCallback(oldItem).areItemsTheSame(oldItem, newItem)
        }

    }

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {

        return if (oldItem::class.java != newItem::class.java) {
            false
        } else {
            getItemCallback(oldItem).areContentsTheSame(oldItem, newItem)
        }

    }


}
