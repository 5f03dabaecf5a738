/*
 * Backs a ViewPager2 with a growable list of ready-made fragment instances: addFragments appends
 * to the list, getItemCount reports its size, and createFragment hands back the stored instance
 * for a page position.
 */
package ru.calrerel.dbosme.framework.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BaseFragmentStateAdapter(fm: FragmentManager, lifeCycle: Lifecycle) :
    FragmentStateAdapter(fm, lifeCycle) {

    val listFragment: ArrayList<Fragment> = arrayListOf()

    fun addFragments(list: List<Fragment>) {
        listFragment.addAll(list)
    }

    override fun createFragment(position: Int): Fragment = listFragment[position]

    override fun getItemCount(): Int = listFragment.size
}
