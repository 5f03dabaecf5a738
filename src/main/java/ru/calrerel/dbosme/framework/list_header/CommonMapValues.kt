/*
 * Mutable date, time and header-flag properties for list items that implement it.
 */
package ru.calrerel.dbosme.framework.list_header

interface CommonMapValues {
    var dateFull: Long
    var timeFull: Int
    var isHeader: Boolean
}
