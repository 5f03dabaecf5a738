/*
 * Applies the wrapped comparator first and, only on its ties, sorts by timeFull with later times
 * first.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.framework.list_header.CommonMapValues

class TimeFullDescendingComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(old: T?, new: T?): Int {
        var result = comparator.compare(old, new)
        if (result == 0) {
            // The cast happens only on ties, so items of other types fail only at this point.
            val newTime = (new as CommonMapValues).timeFull
            val oldTime = (old as CommonMapValues).timeFull
            result = compareValues(newTime, oldTime)
        }
        return result
    }
}
