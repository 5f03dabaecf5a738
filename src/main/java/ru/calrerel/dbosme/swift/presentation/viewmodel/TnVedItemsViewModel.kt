/*
 * Builds a searchable TnVedItem catalog by giving CatalogViewModel a fetch use case and a mapper
 * from domain items to presentation items. The overrides add a three-character minimum for search
 * text. For text below that limit, a length error is reported when the text is non-empty, and the
 * catalog is reset when the text is empty or a load is in progress.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.api.domain.IFetchTnVedItemsUseCase
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem
import ru.calrerel.dbosme.swift.presentation.model.mapper.ITnVedItemsMapper

class TnVedItemsViewModel(
    private val resourceProvider: ResourceProvider,
    fetchTnVedItems: IFetchTnVedItemsUseCase,
    mapper: ITnVedItemsMapper,
    loadAtTheStart: Boolean,
) : CatalogViewModel<TnVedItem, ru.calrerel.dbosme.swift.presentation.model.TnVedItem>(
    fetchCatalog = fetchTnVedItems,
    mapper = mapper,
    loadAtTheStart = loadAtTheStart,
) {

    /**
     * Length counts UTF-16 chars, so "ab" (2) is invalid and "abc" (3) is valid, and empty text is
     * invalid too.
     */
    override fun isSearchTextInvalid(newSearchText: String): Boolean =
        newSearchText.length < MIN_SYMBOLS_FOR_SEARCH

    override fun onSearchTextInvalid(text: String) {
        if (text.isNotEmpty()) {
            val error = resourceProvider.getString(
                R.string.swift_minimum_symbols_for_searching,
                MIN_SYMBOLS_FOR_SEARCH
            )
            sendAction(Action.UpdateSearchTextValidationError(error))
        }
        // Empty text resets without an error. Short non-empty text resets only while
        // state.isLoading, and only after its error has been sent.
        if (text.isEmpty() || state.isLoading) {
            sendAction(Action.ResetCatalogToInitialState)
        }
    }

    companion object {
        private const val MIN_SYMBOLS_FOR_SEARCH = 3
    }
}
