/*
 * Builds the docs LazyColumn content in a fixed order: one item per document, then, unless the
 * error list is shown, an optional page loader, a next-page request and an optional checked
 * footer. Items take their content type from DocsListContentType over DocsListDefaultKey, and
 * their body from DocsListItem, which reads the same documents list.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.y
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Content of the docs LazyColumn: the documents, the page loader, paging and the checked footer.
 */
internal class DocsListContent(
    private val state: ImportOneSViewModel.ViewState,
    private val hasErrorList: Boolean,
    private val listState: LazyListState,
    private val onInteract: (ImportOneSViewModel.Interaction) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val documentsList = state.documentsList
        // The key argument is null, so items are identified by position; the key given to
        // composableLambdaInstance is the same one DocsListItem traces with.
        listScope.items(
            documentsList.size,
            null,
            DocsListContentType(DocsListDefaultKey, documentsList),
            composableLambdaInstance(-632812321, true, DocsListItem(documentsList, onInteract)),
        )

        // With an error list only the document items are added: no loader, no paging request and
        // no footer.
        if (hasErrorList) return

        if (state.pageLoader) {
            y.b(listScope, null, null, `ComposableSingletons$ImportOneScreenKt`.INSTANCE.`getLambda_2$1s_impl_release`(), 3, null)
        }

        // Request the next page once the list state reaches the end of the loaded documents
        val shouldLoadNextPage =
            state.documentsList.size > 0 &&
                listState.q() >= state.documentsList.size - 8
        // Example: with 20 documents the request fires once listState.q() returns 12 or more; an
        // empty list never requests a page.
        if (shouldLoadNextPage) {
            onInteract(ImportOneSViewModel.Interaction.OnLoadNextPage)
        }
        if (state.hasChecked) {
            // The footer is added after the paging check, so it always stays the last entry when
            // present.
            y.b(listScope, null, null, `ComposableSingletons$ImportOneScreenKt`.INSTANCE.`getLambda_3$1s_impl_release`(), 3, null)
        }
    }
}
