/*
 * Renders the bottom send block. Its text is the plural resource picked by checkedCount and filled
 * with that count and the checked sum joined with the ruble code. Sending is disabled while
 * areAllSelectedDocsErrors is true.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.import_1s.R
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.Interaction
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.ViewState

@Composable
internal fun FullLayoutBottomSendContent(
    state: ViewState,
    onInteract: (Interaction) -> Unit,
) {
    BottomSendBlock(
        descriptionText = pluralStringResource(
            id = R.plurals.import_1s_plurals,
            count = state.checkedCount,
            formatArgs = *arrayOf(
                state.checkedCount,
                CurrencyUtils.combineWithCurrency(
                    codeCurrency = CurrencyCode.RUBLE.code,
                    value = state.checkedSum
                )
            )
        ),
        isSendEnabled = !state.areAllSelectedDocsErrors,
        onSendClicked = remember(onInteract) { FullLayoutSendClickAction(onInteract) }
    )
}
