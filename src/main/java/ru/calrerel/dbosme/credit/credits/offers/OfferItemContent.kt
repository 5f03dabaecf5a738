/*
 * Renders one offer row of a lazy list by index. It takes the item at that index as an IOfferInfo
 * and pairs it with the loaded state's error and loading flags.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.calrerel.dbosme.credit.api.domain.model.IOfferInfo

private class OfferItemContent(
    private val items: List<Any?>,
    private val state: CreditsOffersViewModel.ViewState.Loaded,
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        OfferInfoItem(
            offerInfo = items[index] as IOfferInfo,
            showAmountError = state.showAmountError,
            isPageLoading = state.isPageLoading,
            onInteract = onInteract,
        )
    }
}
