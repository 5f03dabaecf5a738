/*
 * A no-op interaction callback that ignores every Interaction it receives.
 */
package ru.calrerel.dbosme.documents.presentation

private object DocumentsScreenPreviewInteractionHandler: Function1<DocumentsViewModel.Interaction, Unit> {

    override fun invoke(interaction: DocumentsViewModel.Interaction) {
    }
}
