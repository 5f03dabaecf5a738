/*
 * Shows the accounts tab by handing its data to AccountsContainerLegacy and adapting that block's
 * callbacks. The legacy block passes back whole models, and the lambdas here unwrap them into what
 * the caller's callbacks take: the account number, the card's account number and card id, or the
 * application id.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import mainscreen.api.model.BlockInfo
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel
import ru.calrerel.dbosme.mainscreen.view.model.AccountsApplicationUiModel
import ru.calrerel.dbosme.mainscreen.view.model.DepositBannerUiModel

/**
 * The accounts page of the product tabs: a loader while accounts load, then the accounts block,
 * always expanded, and the create-product button when the bank gives its title.
 */
@Composable
fun AccountsContainer(
    blockInfo: BlockInfo?,
    accounts: List<AccountUiModel>,
    bannerUiModel: DepositBannerUiModel?,
    accountsApplications: List<AccountsApplicationUiModel>,
    onApplicationClick: () -> Unit,
    openAccount: (String) -> Unit,
    openCard: (String, String, CardAccountType) -> Unit,
    showMore: () -> Unit,
    sendAccountShown: (AccountUiModel) -> Unit,
    onHideAccountsCreateAppl: (String) -> Unit,
    childFragmentManager: FragmentManager,
    onHideDepositBannerClick: () -> Unit,
    onDepositBannerClick: () -> Unit,
    isDepositBannerEnabled: Boolean,
    isSpecialAccountsEnabled: Boolean,
    onProductCreateClick: () -> Unit,
    isAccountsLoading: Boolean,
) {
    // While accounts load, only the loader is drawn; the return skips the column entirely.
    if (isAccountsLoading) {
        Loader()
        return
    }
    Column {
        // Card fetching and expand callbacks get empty lambdas here, and the block always starts
        // expanded.
        AccountsContainerLegacy(
            accounts = accounts,
            bannerUiModel = bannerUiModel,
            accountsApplications = accountsApplications,
            fetchCards = {},
            openAccount = { openAccount(it.number) },
            openCard = { card, accountType -> openCard(card.accountNumber, card.cardId, accountType) },
            showMore = showMore,
            sendAccountShown = sendAccountShown,
            onExpandBlock = {},
            onHideAccountsCreateAppl = { onHideAccountsCreateAppl(it.applId) },
            initialExpanded = true,
            fragmentManager = childFragmentManager,
            onHideBanner = onHideDepositBannerClick,
            onBannerCardClick = onDepositBannerClick,
            isDepositBannerEnable = isDepositBannerEnabled,
            isSpecialAccountsEnabled = isSpecialAccountsEnabled,
        )
        // No button is shown when blockInfo or its buttonName is null; otherwise the name becomes
        // the button text.
        blockInfo?.buttonName?.let { CreateProductButton(onCreateNewProductClick = onProductCreateClick, text = it) }
    }
}
