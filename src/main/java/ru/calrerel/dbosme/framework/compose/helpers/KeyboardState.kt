/*
 * Soft keyboard visibility, as reported by the keyboard state composables.
 */
package ru.calrerel.dbosme.framework.compose.helpers

enum class KeyboardState {
    OPEN,
    CLOSED,
}
