/*
 * Makes an element clickable without any visual indication. Each click runs
 * AccountFetchCardsClick, which flips cardsExpanded, fetches cards by account number when
 * expanding with none loaded, and resets isDiscrepancy to false.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

fun Modifier.accountFetchCardsModifier(
    enabled: Boolean,
    accountModel: AccountUiModel,
    fetchCards: (String) -> Unit,
    cardsExpanded: MutableState<Boolean>,
    isDiscrepancy: MutableState<Boolean>
) = composed {
    // composed gives this modifier a composition scope, so remember keeps one interaction source
    // per element across recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = AccountFetchCardsClick(accountModel, fetchCards, cardsExpanded, isDiscrepancy)
    )
}
