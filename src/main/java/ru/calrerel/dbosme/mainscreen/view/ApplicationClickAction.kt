/*
 * Wraps a no-argument callback and forwards each invoke to it unchanged.
 */
package ru.calrerel.dbosme.mainscreen.view

class ApplicationClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
