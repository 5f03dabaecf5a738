/*
 * Renders a full-width strip for one account that opens and closes its card list, with a card icon
 * that follows the expanded state. The background is picked by priority, and so is the click
 * behaviour: closed accounts get the modifier from AccountNoRippleModifier, and other accounts get
 * an AccountCardsToggleAction. That action is built from the same cardsExpanded and isDiscrepancy
 * states held here. Both states are MutableState objects owned by the caller, so a toggle in the
 * action recomposes this content.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

/**
 * Holds no state of its own; both MutableState fields belong to the caller and are written here as
 * well as in the toggle action.
 */
class AccountCardsContent(
    private val accountModel: AccountUiModel,
    private val cardsExpanded: MutableState<Boolean>,
    private val fetchCards: (String) -> Unit,
    private val isDiscrepancy: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val modifierBlockCardsStatus = Modifier
            .fillMaxWidth()

        // The when takes the first true branch: an expanded block gets colorNeutral300 even for a
        // closed account; otherwise closed accounts get colorNeutral700 and the rest
        // colorNeutral800.
        var modifierBlockCardsUpdateStatus = modifierBlockCardsStatus.background(
            when {
                cardsExpanded.value -> MaterialTheme.colors.colorNeutral300
                accountModel.isClosedAccount -> MaterialTheme.colors.colorNeutral700
                else -> MaterialTheme.colors.colorNeutral800
            }
        )

        modifierBlockCardsUpdateStatus =
            if (accountModel.isClosedAccount) {
                // Closed accounts get no clickable here, so this branch never builds a toggle
                // action or triggers fetchCards.
                modifierBlockCardsUpdateStatus.then(
                    Modifier.composed { AccountNoRippleModifier(true).invoke(this) }
                )
            } else {
                modifierBlockCardsUpdateStatus.clickable(
                    onClick = AccountCardsToggleAction(
                        accountModel = accountModel,
                        fetchCards = fetchCards,
                        cardsExpanded = cardsExpanded,
                        isDiscrepancy = isDiscrepancy
                    )
                )
            }

        Box(
            modifier = modifierBlockCardsUpdateStatus,
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 11.dp, vertical = 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The drawable is read from cardsExpanded, so the icon changes on the same
                // recomposition as the background.
                Image(
                    painter =
                    painterResource(
                        id = if (cardsExpanded.value) R.drawable.ic_card_white else R.drawable.ic_card_grey
                    ),
                    contentDescription = null
                )

                // Each recomposition while collapsed resets isDiscrepancy, so the flag can only
                // stay true while the card block is expanded.
                if (!cardsExpanded.value) {
                    isDiscrepancy.value = false
                }
            }
        }
    }
}
