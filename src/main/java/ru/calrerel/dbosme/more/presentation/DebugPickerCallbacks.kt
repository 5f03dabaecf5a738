/*
 * Receives the option chosen in the debug picker sheet; that sheet's parent fragment must
 * implement it.
 */
package ru.calrerel.dbosme.more.presentation

interface DebugPickerCallbacks {
    fun onComposeComponentsSelected()
    fun onFeatureTogglesSelected()
}
