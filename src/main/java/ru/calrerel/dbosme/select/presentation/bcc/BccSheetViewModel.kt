/*
 * Sets up the generic catalog view model for Bcc search. It loads at start only when non-empty
 * initial search text is given, needs at least three characters before it searches, and lets
 * manually typed text be accepted.
 */
package ru.calrerel.dbosme.select.presentation.bcc

import android.text.TextUtils
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.select.api.domain.bcc.IFetchBccUseCase
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

internal class BccSheetViewModel(
    fetchCatalog: IFetchBccUseCase,
    resultLimit: Int?,
    initialSearchText: String?,
    mapper: IBccMapper,
) : CatalogViewModel<Bcc, BccItem>(
        fetchCatalog,
        resultLimit,
        mapper,
        loadAtTheStart = !initialSearchText.isNullOrEmpty(),
        initialSearchText = initialSearchText.orEmpty(),
        selectManuallyTypedTextAvailable = true,
    ) {

    /**
     * Accepts exactly 20 digits or the literal "0"; for example, "123" fails both checks.
     */
    override fun isManuallyTypedTextValid(text: String): Boolean =
        (TextUtils.isDigitsOnly(text) && text.length == BCC_VALID_SIZE )|| text == "0"


    override fun isSearchTextInvalid(newSearchText: String): Boolean =
        newSearchText.length < MIN_SYMBOLS_FOR_SEARCH

    /**
     * Text that is too short resets the catalog only when it is empty or a load is running; typing
     * "ab" while idle leaves the current results shown.
     */
    override fun onSearchTextInvalid(newSearchText: String) {
        if (newSearchText.isEmpty() || state.isLoading) {
            sendAction(Action.ResetCatalogToInitialState)
        }
    }

    override fun onRpcError(e: BaseStateViewModel.Error) {
        sendAction(Action.ShowCatalogError(e.toErrorScreenType()))
    }

    companion object {
        private const val BCC_VALID_SIZE = 20
        private const val MIN_SYMBOLS_FOR_SEARCH = 3
    }
}
