/*
 * Contract for one item kind in a delegating list adapter, supplying its type check, view holder
 * and diff rules.
 */
package ru.calrerel.dbosme.framework.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

interface BaseItemAdapter<V : ViewBinding, I : Item> {

    /**
     * The returned id also serves as the view type, so two delegates sharing a layout cannot be
     * told apart.
     */
    @LayoutRes
    fun getLayoutId(): Int

    fun isInstanceOf(item: Item): Boolean

    /*
    * Создаёт вью-холдер для айтемов этого адаптера
    * */
    fun getViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<V, I>

    fun getDiffUtil(): DiffUtil.ItemCallback<I>

}
