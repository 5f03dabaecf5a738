/*
 * Click handler that reports the create-payment interaction to the view model callback.
 */
package ru.calrerel.dbosme.documents.presentation

private class CreatePaymentClick(
    private val onInteract: (DocumentsViewModel.Interaction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onInteract(DocumentsViewModel.Interaction.OnCreatePaymentClicked)
    }

}
