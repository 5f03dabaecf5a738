/*
 * Sets up the shared catalog view model for BIC search. Loading starts at once only when initial
 * text is given. Queries shorter than three characters are treated as invalid. RPC errors become a
 * catalog error screen.
 */
package ru.calrerel.dbosme.select.presentation.bic

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.select.api.domain.bic.IFetchBicUseCase
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

class BicSheetViewModel(
    fetchCatalog: IFetchBicUseCase,
    resultLimit: Int?,
    initialSearchText: String?,
    mapper: IBicMapper
) : CatalogViewModel<Bic, BicItem>(
    fetchCatalog = fetchCatalog,
    resultLimit = resultLimit,
    mapper = mapper,
    loadAtTheStart = !initialSearchText.isNullOrEmpty(),
    initialSearchText = initialSearchText ?: "",
    selectManuallyTypedTextAvailable = false
) {

    override fun onSearchTextInvalid(s: String) {
        // A too-short query such as "04" keeps the current list unless a load is running, while an
        // empty query always resets the catalog.
        if (s.isEmpty() || state.isLoading) {
            sendAction(Action.ResetCatalogToInitialState)
        }
    }

    override fun isSearchTextInvalid(newSearchText: String): Boolean =
        newSearchText.length < MIN_SYMBOLS_FOR_SEARCH

    override fun onRpcError(e: BaseStateViewModel.Error) {
        sendAction(Action.ShowCatalogError(e.toErrorScreenType()))
    }

    companion object {
        private const val MIN_SYMBOLS_FOR_SEARCH = 3
    }
}
