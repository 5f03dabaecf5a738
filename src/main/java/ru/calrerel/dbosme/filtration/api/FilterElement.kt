/*
 * Exposes the period type that a filter element currently represents.
 */
package ru.calrerel.dbosme.filtration.api

interface FilterElement {
    val filterElement: FilterElementType
}
