/*
 * Configures a catalog view model for Inn records. Loading starts at once only when a non-empty
 * initial search text is given. Search texts shorter than three characters count as invalid, and
 * manually typed text is accepted only when it is all digits with a length from a fixed set.
 */
package ru.calrerel.dbosme.select.presentation.inn

import android.text.TextUtils
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.select.api.domain.inn.IFetchInnUseCase
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

class InnSheetViewModel(
    fetchCatalog: IFetchInnUseCase,
    resultLimit: Int?,
    initialSearchText: String?,
    mapper: IInnMapper
) : CatalogViewModel<Inn, InnItem>(
    fetchCatalog = fetchCatalog,
    resultLimit = resultLimit,
    mapper = mapper,
    loadAtTheStart = !initialSearchText.isNullOrEmpty(),
    initialSearchText = initialSearchText.orEmpty(),
    selectManuallyTypedTextAvailable = true
) {

    /**
     * A two-character text such as "77" is invalid, while "770" is valid.
     */
    override fun isSearchTextInvalid(newSearchText: String): Boolean =
        newSearchText.length < MIN_SYMBOLS_FOR_SEARCH

    override fun onSearchTextInvalid(newSearchText: String) {
        if (newSearchText.isEmpty() || state.isLoading) {
            // Text was cleared or a request is still running: reset the catalog
            sendAction(CatalogViewModel.Action.ResetCatalogToInitialState)
        }
        // otherwise keep state and showing results as is
    }

    override fun onRpcError(e: BaseStateViewModel.Error) = sendAction(
        CatalogViewModel.Action.ShowCatalogError(
            type = e.toErrorScreenType()
        )
    )

    override fun isManuallyTypedTextValid(text: String): Boolean {
        // "12345" passes with five digits and "1234" fails. An empty string also passes, because
        // isDigitsOnly returns true for no characters and 0 is in the allowed lengths.
        return TextUtils.isDigitsOnly(text) && MANUALLY_TYPED_TEXT_VALID_SIZES.contains(text.length)
    }

    companion object {
        private const val MIN_SYMBOLS_FOR_SEARCH = 3

        // Lengths accepted for manually typed digits
        private val MANUALLY_TYPED_TEXT_VALID_SIZES = intArrayOf(0, 5, 10, 12)
    }
}
