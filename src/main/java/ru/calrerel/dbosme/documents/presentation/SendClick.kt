package ru.calrerel.dbosme.documents.presentation

private class SendClick(private val onInteract: (DocumentsViewModel.Interaction) -> Unit) :
    () -> Unit {
    override fun invoke() {
        // Unlike BottomSendBlockClick, this path does not disable touch events first.
        onInteract(DocumentsViewModel.Interaction.OnSendClicked)
    }
}
