/*
 * Sort order, where each constant carries an integer PayloadEnum value: 0 for ascending and 1 for
 * descending.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class SortType(override val value: Int) : PayloadEnum<Int> {
    ASCENDING(0),
    DESCENDING(1)
    ;
}
