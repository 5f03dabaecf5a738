/*
 * Configures the shared catalog view model for MCC lookup. Results are fetched through
 * IFetchMccUseCase, mapped with IMccMapper and capped at five, and loading starts immediately only
 * when a starting text was supplied.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.mcc

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbp.registration.api.domain.IFetchMccUseCase
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

class MccSheetViewModel(
    private val resourceProvider: ResourceProvider,
    fetchMcc: IFetchMccUseCase,
    initialSearchText: String?,
    mapper: IMccMapper
) : CatalogViewModel<Mcc, MccItem>(
    fetchCatalog = fetchMcc,
    resultLimit = RESULT_LIMIT,
    mapper = mapper,
    loadAtTheStart = initialSearchText != null,
    initialSearchText = initialSearchText.orEmpty()
) {

    /**
     * With a minimum of one symbol, only the empty string is rejected.
     */
    override fun isSearchTextInvalid(newSearchText: String): Boolean {
        return newSearchText.length < MIN_SYMBOLS_FOR_SEARCH
    }

    /**
     * Text that is not empty but still too short gets a message naming the minimum. Empty text, or
     * any invalid text while a load is running, resets the catalog to its initial screen.
     */
    override fun onSearchTextInvalid(searchText: String) {
        if (searchText.isNotEmpty()) {
            val validationError = resourceProvider.getString(
                ru.calrerel.dbosme.framework.R.string.framework_minimum_symbols_for_searching,
                MIN_SYMBOLS_FOR_SEARCH
            )
            sendAction(Action.UpdateSearchTextValidationError(validationError))
        }

        if (searchText.isEmpty() || state.isLoading) {
            sendAction(Action.ResetCatalogToInitialState)
        }
    }

    /**
     * A failed fetch publishes a null catalog, and the error in e is not shown.
     */
    override fun onRpcError(e: BaseStateViewModel.Error) {
        sendAction(Action.UpdateCatalog<MccItem>(null))
    }

    companion object {
        private const val MIN_SYMBOLS_FOR_SEARCH = 1
        private const val RESULT_LIMIT = 5

    }

}
