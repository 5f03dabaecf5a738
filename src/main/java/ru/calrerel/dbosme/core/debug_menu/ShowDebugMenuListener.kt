/*
 * Contract for registering a callback that is invoked to show the debug menu.
 */
package ru.calrerel.dbosme.core.debug_menu

interface ShowDebugMenuListener {
    fun addShowDebugMenuListener(listener: () -> Unit)
}
