/*
 * Contract for an object that can reset its filter state.
 */
package ru.calrerel.dbosme.filtration.presentation

interface FilterReset {
    fun reset()
}
