/*
 * Orders items newest first by dateFull, because the arguments are swapped; each item must be a
 * CommonMapValues or the cast fails.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.framework.list_header.CommonMapValues

class DateFullDescendingComparator<T> : Comparator<T> {
    override fun compare(old: T?, new: T?): Int {
        val newDate = (new as CommonMapValues).dateFull
        val oldDate = (old as CommonMapValues).dateFull
        return compareValues(newDate, oldDate)
    }
}
