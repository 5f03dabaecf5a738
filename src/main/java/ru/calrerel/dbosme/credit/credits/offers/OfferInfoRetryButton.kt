/*
 * Draws a full-width, horizontally centred, medium-sized primary retry button inside a column. Its
 * click sends OnRetryClicked through the interaction callback by way of OfferRetryHandler. The
 * column scope is kept as a field because the alignment modifier can only be built inside that
 * scope.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.credit.R

internal class OfferInfoRetryButton(
    private val columnScope: ColumnScope,
    private val isLoading: Boolean,
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AnimatedButton(
            text = stringResource(R.string.credits_offers_retry_button),
            enabledState = if (isLoading) EnabledState.ENABLED else EnabledState.DISABLED,
            onClick = remember(onInteract) { OfferRetryHandler(onInteract) },
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = ButtonVariant.PRIMARY,
            // align is only available inside the enclosing column's scope
            modifier = with(columnScope) {
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            }
                .padding(top = 24.dp),
        )
    }
}
