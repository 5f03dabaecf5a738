/*
 * Renders an offer info item with no offer attached, passing only the amount-error and
 * page-loading flags from the loaded state along with the interaction callback.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ContentOfferInfoItem(
    private val state: CreditsOffersViewModel.ViewState.Loaded,
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        OfferInfoItem(
            showAmountError = state.showAmountError,
            offerInfo = null,
            isPageLoading = state.isPageLoading,
            onInteract = onInteract,
        )
    }
}
