package ru.calrerel.dbosme.credit.api.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.api.model.BlockInfo

interface MainScreenCredit {
    /**
     * Parameters after modifier have no defaults, so a caller that skips modifier must pass the
     * rest by name.
     */
    @Composable
    fun Render(
        block: BlockInfo,
        id: Long?,
        onSelect: (String) -> Unit,
        navigator: MainScreenCreditNavigator,
        isVisible: Boolean,
        onChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        isEnabled: Boolean,
        onClick: () -> Unit,
        onRetry: () -> Unit,
        onClose: () -> Unit,
        title: String
    )
}
