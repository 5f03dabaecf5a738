/*
 * Lets a host expose which filter list type it shows.
 */
package ru.calrerel.dbosme.filtration.presentation

import ru.calrerel.dbosme.filtration.api.FilterFragmentListType

interface OnFilterTypeListener {
    val filterType: FilterFragmentListType
}
