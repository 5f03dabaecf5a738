/*
 * Contract for tracking a flexible update: an activity check, listener registration, and setting
 * or clearing the Fragment currently shown.
 */
package ru.calrerel.dbosme.appupdate.api.presentation

import androidx.fragment.app.Fragment

interface IFlexibleUpdateMonitor {
    fun isActive(): Boolean
    fun registerListener()
    fun setCurrentFragment(currentFragment: Fragment?)
    fun removeCurrentFragment(fragment: Fragment?)
}
