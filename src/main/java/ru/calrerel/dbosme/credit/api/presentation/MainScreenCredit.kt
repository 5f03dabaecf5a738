/*
 * Contract for a composable credit block on the main screen that reports its CreditBlockState
 * through a callback and hands navigation to a MainScreenCreditNavigator.
 */
package ru.calrerel.dbosme.credit.api.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.api.model.BlockInfo

interface MainScreenCredit {
    /**
     * Because modifier has a default but is followed by parameters without one, callers that skip
     * it must pass every later argument by name.
     */
    @Composable
    fun Render(
        blockInfo: BlockInfo,
        updateId: Long?,
        onCreditStateChanged: (CreditBlockState) -> Unit,
        navigator: MainScreenCreditNavigator,
        initialExpanded: Boolean,
        onExpandBlock: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        isForceExpanded: Boolean,
        onForceExpandBlock: () -> Unit,
        onCreateNewProductClick: () -> Unit,
        onRetry: () -> Unit,
        creditBannerOfferId: String?
    )
}
