/*
 * Flips the Boolean held in flagState each time it is invoked.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    private val flagState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        setSelectedFlag(flagState, !getSelectedFlag(flagState))
    }
}
