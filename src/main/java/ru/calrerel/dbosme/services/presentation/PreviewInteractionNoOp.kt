/*
 * No-op interaction callback that ignores every Interaction passed to it.
 */
package ru.calrerel.dbosme.services.presentation

private object PreviewInteractionNoOp : (PayrollProjectViewModel.Interaction) -> Unit {
    override fun invoke(interaction: PayrollProjectViewModel.Interaction) {
        //stub
    }
}
