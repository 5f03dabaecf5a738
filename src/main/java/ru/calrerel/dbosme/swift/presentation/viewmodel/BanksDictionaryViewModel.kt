/*
 * Searches a bank catalogue through the shared catalogue base, which starts from the given SWIFT
 * code as its search text. It overrides two hooks. One treats queries shorter than three
 * characters as invalid. The other decides, for such a query, whether to show a hint, reset the
 * catalogue, or do both.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.api.domain.IFetchBanksUseCase
import ru.calrerel.dbosme.swift.api.domain.model.Bank
import ru.calrerel.dbosme.swift.presentation.model.Bank as PresentationBank
import ru.calrerel.dbosme.swift.presentation.model.mapper.IBanksMapper

class BanksDictionaryViewModel constructor(
    private val resourceProvider: ResourceProvider,
    fetchBanks: IFetchBanksUseCase,
    mapper: IBanksMapper,
    swiftCode: String,
    loadAtTheStart: Boolean
) : CatalogViewModel<Bank, PresentationBank>(
    fetchBanks,
    mapper = mapper,
    loadAtTheStart = loadAtTheStart,
    initialSearchText = swiftCode
) {

    companion object {
        /**
         * The same constant drives both the validity check and the number shown in the hint, so
         * the two cannot drift apart.
         */
        const val MIN_SYMBOLS_FOR_SEARCH = 3
        const val SWIFT_CODE_MAX_LENGTH = 11
    }

    override fun isSearchTextInvalid(newSearchText: String): Boolean {
        // For example "ab" is invalid while "abc" passes.
        return newSearchText.length < MIN_SYMBOLS_FOR_SEARCH
    }

    override fun onSearchTextInvalid(newSearchText: String) {
        // An empty query gets no hint. Only one or two characters prompt the minimum-length
        // message.
        if (newSearchText.length > 0) {
            val errorText = resourceProvider.getString(R.string.swift_minimum_symbols_for_searching, MIN_SYMBOLS_FOR_SEARCH)
            sendAction(CatalogViewModel.Action.UpdateSearchTextValidationError(errorText))
        }
        // "" only resets the catalogue, "ab" while idle only shows the hint, and "ab" while a load
        // is running shows the hint and then resets.
        if (newSearchText.length == 0 || state.isLoading) {
            sendAction(CatalogViewModel.Action.ResetCatalogToInitialState)
        }
    }
}
