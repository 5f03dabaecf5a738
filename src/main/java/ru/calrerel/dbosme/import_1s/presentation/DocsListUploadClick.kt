package ru.calrerel.dbosme.import_1s.presentation

/**
 * Click of the Upload button in the docs list header.
 */
internal class DocsListUploadClick(
    private val onInteract: (ImportOneSViewModel.Interaction) -> Unit,
) : () -> Unit {
    /**
     * Every call sends one OnUploadClicked, with no guard against repeated taps.
     */
    override fun invoke() {
        onInteract(ImportOneSViewModel.Interaction.OnUploadClicked)
    }
}
