/*
 * Adapts a text field's value-change callback into search-input interactions for the handler.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Translates text field output into [CatalogViewModel.Interaction.OnSearchInputChanged] interaction events.
 */
internal class SearchInputChangedForwarder(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : (TextFieldValue) -> Unit {
    override fun invoke(newState: TextFieldValue) {
        // The whole TextFieldValue is forwarded, so selection and composition travel along with
        // the text.
        onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(newState))
    }
}
