/*
 * Click handler for a document row that sends a select interaction carrying that row's document ID
 * to the callback.
 */
package ru.calrerel.dbosme.documents.presentation

import ru.calrerel.dbosme.accounts.data.OperationElement

private class DocRowSelectClick(
    private val onInteract: (DocumentsViewModel.Interaction) -> Unit,
    private val document: OperationElement
) : () -> Unit {
    override fun invoke() {
        onInteract(DocumentsViewModel.Interaction.OnSelectClicked(document.documentId))
    }

}
