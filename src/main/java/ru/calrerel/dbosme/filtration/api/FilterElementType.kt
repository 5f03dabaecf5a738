/*
 * Period choices for date filters. Each constant carries type 1.
 */
package ru.calrerel.dbosme.filtration.api

enum class FilterElementType(val type: Int) {
    ALL_TIME(1),
    TODAY(1),
    YESTERDAY(1),
    CURRENT_MONTH(1),
    LAST_MONTH(1),
    HAND_SELECT(1)
}
