/*
 * Routes a ListAdapter's items to delegates. getItemViewType picks the first delegate whose
 * isInstanceOf accepts the item and returns its layout id as the view type. onCreateViewHolder
 * then maps that id back to a delegate to build the holder. Diffing goes through DelegateDiffUtil
 * over the same delegate list.
 */
package ru.calrerel.dbosme.framework.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

class DelegateAdapter(
    private val adapters: List<BaseItemAdapter<*, *>>
    ) :
    ListAdapter<Item, BaseViewHolder<ViewBinding, Item>>(
        DelegateDiffUtil(adapters)

    ) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // List order matters, since the first accepting delegate wins; an item no delegate accepts
        // throws.
        return adapters
            .find { it.isInstanceOf(item) }
            ?.getLayoutId()
            ?: throw IllegalArgumentException("View type not found: $item")
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ViewBinding, Item>, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ViewBinding, Item> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return adapters
            .find { it.getLayoutId() == viewType }
            ?.getViewHolder(layoutInflater, parent) as BaseViewHolder<ViewBinding, Item>?
            ?: throw IllegalArgumentException("View type not found: $viewType")
    }

}
