package ru.calrerel.dbosme.framework.utils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * The object that hosts this fragment and implements its callbacks: the nearest parent fragment
 * that is not a navigation host, or else the activity.
 */
fun Fragment.getParentInterfaceImpl(): Any? =
    generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it !is NavHostFragment } ?: activity
