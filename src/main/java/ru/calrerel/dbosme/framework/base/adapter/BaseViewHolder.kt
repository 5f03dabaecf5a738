/*
 * Holder around a view binding that keeps the last bound item; reading item before the first
 * onBind throws.
 */
package ru.calrerel.dbosme.framework.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<V : ViewBinding, I : Item> (val binding: V): RecyclerView.ViewHolder(binding.root) {

    lateinit var item: I

    open fun onBind(item: I) {
        this.item = item
    }
}
