/*
 * Picks which product block to draw for one pager page, based on the id of the tab at the given
 * index in the view state. Each branch hands parts of the state to a container and wires its
 * callbacks to the fragment's view model and navigator. Click handlers usually report the click to
 * the view model first and then navigate. Deposits and accounts take their loading, error and
 * retry inputs from the state. Credits are instead drawn by the fragment's credit renderer, with
 * the activity supplied as ViewModel store and lifecycle owner.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.google.accompanist.pager.PagerScope

import ru.calrerel.dbosme.mainscreen.data.model.response.ProductType

/**
 * The index must be a valid position in productsTabList or the lookup throws. Tab ids other than
 * "deposit", "account" and "credit" draw nothing for that page.
 */
@Composable
internal fun PagerScope.ProductsContainerItem(
    fragment: MainScreenFragment,
    state: MainScreenViewModel.MainViewState,
    listState: LazyListState,
    horizontalPadding: Dp,
    index: Int,
) {
    when (state.productsTabList[index].id) {
        "deposit" -> {
            // Opening a deposit passes the clicked type together with the view model's whole
            // deposit detail list, so the destination receives every deposit and not only the
            // chosen one.
            DepositsContainer(
                blockInfo = state.productsTabList[index],
                horizontalPadding = horizontalPadding,
                deposits = state.depositsList,
                openDeposit = { type ->
                    fragment.viewModel.onDepositClicked()
                    fragment.navigator.navigateToDeposits(
                        type,
                        fragment.viewModel.depositForDetailList
                    )
                },
                showMore = { fragment.viewModel.onDepositsMoreClicked() },
                onCreateNewProductClick = { fragment.viewModel.onNewProductClick(state.productsTabList[index]) },
                isLoading = state.depositsLoading,
                isError = state.depositsError,
                onRetry = { fragment.viewModel.fetchDeposits() }
            )
        }
        "account" -> {
            // The first arguments are positional and the rest are named. The applications action
            // is fixed to a no-op object, so this block does nothing for application actions.
            AccountsContainer(
                state.productsTabList[index],
                state.accountsList,
                state.depositBanner,
                state.accountsApplications,
                AccountsApplicationNoOpAction,
                { clickedAccountNumber ->
                    fragment.viewModel.onAccountClicked(clickedAccountNumber)
                    // Finds the clicked account by number in the detail list and falls back to its
                    // first element when nothing matches. An empty list makes that fallback throw.
                    fragment.navigator.navigateToAccount(
                        fragment.viewModel.accountsForDetailList
                            .firstOrNull { it.number == clickedAccountNumber }
                            ?: fragment.viewModel.accountsForDetailList[0],
                        fragment.viewModel.accountsForDetailList
                    )
                },
                { cardNumber, cardId, cardAccountType ->
                    fragment.viewModel.onAccountCardClicked()
                    fragment.navigator.navigateToCards(cardNumber, cardId, cardAccountType)
                },
                { fragment.viewModel.onAccountsMoreClicked() },
                { fragment.viewModel.onAccountCardShown(it) },
                { fragment.viewModel.onHideAccountsCreateAppl(it) },
                childFragmentManager = fragment.childFragmentManager,
                onHideDepositBannerClick = { fragment.viewModel.onHideDepositBanner() },
                onDepositBannerClick = { fragment.onDepositBannerClick(state.depositBanner) },
                isDepositBannerEnabled = state.isDepositBannerEnabled,
                isSpecialAccountsEnabled = fragment.viewModel.isSpecialAccountsEnabled,
                onProductCreateClick = { fragment.viewModel.onNewProductClick(state.productsTabList[index]) },
                isAccountsLoading = state.isAccountsLoading
            )
        }
        "credit" -> {
            // View models and lifecycle lookups made through these composition locals inside the
            // credit block resolve to the activity rather than to the fragment.
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides fragment.requireActivity(),
                LocalLifecycleOwner provides fragment.requireActivity()
            ) {
                fragment.ScrollToUpdatedBlock(state, listState)
                // The expanded and force-expanded flags are read from the view model under the
                // credit product id. Scroll requests go to the view model through a method
                // reference.
                fragment.mainScreenCredit.Render(
                    state.productsTabList[index],
                    state.creditUpdateId,
                    CreditStateChangedAction(fragment.viewModel),
                    fragment.navigator,
                    fragment.viewModel.getExpandedValue(ProductType.CREDIT_ID.value),
                    CreditBlockClickAction(fragment),
                    Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    fragment.viewModel.getForceExpandedValue(ProductType.CREDIT_ID.value),
                    fragment.viewModel::onScrollToUpdatedBlock,
                    { fragment.viewModel.onNewProductClick(state.productsTabList[index]) },
                    { fragment.viewModel.updateCredits() },
                    fragment.viewModel.creditBannerOfferId
                )
            }
        }
    }
}
