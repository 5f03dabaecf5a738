/*
 * Callback that takes an offset, ignores it, and runs the fragment's debug-menu callback if one is
 * set.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.functions.Function1

private class BillListFragmentAppBarOffsetCallback(private val fragment: BillListFragment) :
    Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        fragment.showDebugMenuCallback?.invoke()
    }
}
