/*
 * Adapts the shared catalog view model to address search. Loading starts at once only when
 * starting search text is given, and a null starting text becomes empty text. Text under three
 * symbols is rejected, and an RPC error replaces the catalog with null.
 */
package ru.calrerel.dbosme.select.presentation.address

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.select.api.domain.address.IFetchAddressUseCase
import ru.calrerel.dbosme.select.api.domain.address.model.Address

class AddressSheetViewModel(
    private val resourceProvider: ResourceProvider,
    fetchCatalogItems: IFetchAddressUseCase,
    resultLimit: Int?,
    initialSearchText: String?,
    itemsMapper: IAddressMapper
) : CatalogViewModel<Address, AddressItem>(
    fetchCatalog = fetchCatalogItems,
    resultLimit = resultLimit,
    mapper = itemsMapper,
    loadAtTheStart = initialSearchText != null,
    initialSearchText = initialSearchText ?: ""
) {

    override fun isSearchTextInvalid(newSearchText: String): Boolean {
        return newSearchText.length < MIN_SYMBOLS_FOR_SEARCH
    }

    /**
     * For "ab" this sends the minimum-symbols message and resets only if a load is in progress.
     * For "" no message is sent, but the catalog always resets.
     */
    override fun onSearchTextInvalid(newSearchText: String) {
        if (newSearchText.isNotEmpty()) {
            val resId = ru.calrerel.dbosme.framework.R.string.framework_minimum_symbols_for_searching
            sendAction(Action.UpdateSearchTextValidationError(resourceProvider.getString(resId, MIN_SYMBOLS_FOR_SEARCH)))
        }

        if (newSearchText.isEmpty() || state.isLoading)
            sendAction(Action.ResetCatalogToInitialState)
    }

    override fun onRpcError(error: BaseStateViewModel.Error) {
        sendAction(Action.UpdateCatalog<AddressItem>(null))
    }

    companion object {
        const val MIN_SYMBOLS_FOR_SEARCH = 3
    }
}
