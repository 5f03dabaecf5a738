/*
 * Click action that reports Interaction.OnSendClicked through the given callback on each call.
 */
package ru.calrerel.dbosme.import_1s.presentation

import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.Interaction

internal class FullLayoutSendClickAction(
    private val onInteract: (Interaction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onInteract(Interaction.OnSendClicked)
    }
}
