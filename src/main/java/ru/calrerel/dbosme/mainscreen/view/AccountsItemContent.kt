/*
 * Renders the accounts block of the main screen inside a lazy list item and draws nothing when the
 * state holds no accounts. Account data, applications and the deposit banner come from the view
 * state, while the expanded flag and the special-accounts switch come from the fragment's view
 * model. All of it goes to AccountsContainerLegacy along with callbacks that mostly wrap
 * FullLayout handlers built around the same fragment.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel
import ru.calrerel.dbosme.mainscreen.view.model.AccountsApplicationUiModel
import ru.calrerel.dbosme.mainscreen.view.model.DepositBannerUiModel

/**
 * The state is kept exactly as it was passed in, so a newer view state needs a new instance before
 * this item can show it.
 */
internal class AccountsItemContent(
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment,
    private val horizontalPadding: Dp,
) {
    @Suppress("LongMethod")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When the list is empty no composable is emitted, so the list item has no content.
        if (state.accountsList.isNotEmpty()) {
            val accountsList: List<AccountUiModel> = state.accountsList
            val accountsApplications: List<AccountsApplicationUiModel> = state.accountsApplications
            // This value only seeds initialExpanded. Later toggles are reported through
            // FullLayoutBlockAccountToggle.
            val isExpanded = fragment.viewModel.getExpandedValue("account")
            val fragmentManager: FragmentManager = fragment.childFragmentManager
            val depositBanner: DepositBannerUiModel? = state.depositBanner
            val isDepositFromAccountsEnabled = state.isDepositBannerEnabled
            val isSpecialAccountsEnabled = fragment.viewModel.isSpecialAccountsEnabled
            // Handler objects are created on each composition, and the click lambdas build a fresh
            // handler on every click. They pass only the account number, the card's account number
            // and id, or the application id.
            AccountsContainerLegacy(
                horizontalPadding = horizontalPadding,
                accounts = accountsList,
                bannerUiModel = depositBanner,
                accountsApplications = accountsApplications,
                fetchCards = FullLayoutFetchCards(fragment),
                openAccount = { FullLayoutAccountClick(fragment)(it.number) },
                openCard = { card, accountType -> FullLayoutAccountCardClick(fragment)(card.accountNumber, card.cardId, accountType) },
                showMore = FullLayoutAccountsMoreClick(fragment),
                sendAccountShown = FullLayoutAccountCardShown(fragment),
                onExpandBlock = FullLayoutBlockAccountToggle(fragment),
                onHideAccountsCreateAppl = { FullLayoutHideAccountsCreateAppl(fragment)(it.applId) },
                initialExpanded = isExpanded,
                fragmentManager = fragmentManager,
                onHideBanner = FullLayoutHideDepositBanner(fragment),
                onBannerCardClick = { fragment.onDepositBannerClick(state.depositBanner) },
                isDepositBannerEnable = isDepositFromAccountsEnabled,
                isSpecialAccountsEnabled = isSpecialAccountsEnabled,
            )
        }
    }
}
