/*
 * Renders the amount picker row of the loaded offers list from the loaded view state and routes
 * typed and slider edits back through the interaction callback. The labels come from the offer
 * params' minimum and maximum sums, and the shown amount falls back to initAmount while no amount
 * is set.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.math.BigDecimal

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.utils.DigitsUtil

private class ContentAmountPickerItem(
    private val state: CreditsOffersViewModel.ViewState.Loaded,
    private val onInteract: (CreditsOffersViewModel.Interaction) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        AmountPicker(
            modifier = Modifier.padding(horizontal = 20.dp),
            helperText = stringResource(id = R.string.credits_offers_amount_helper_text),
            amount = (state.amount ?: state.initAmount).toString(),
            min = DigitsUtil.formatAmountWithLetters(state.data.params.minSum),
            middle = DigitsUtil.formatAmountWithLetters(
                state.data.params.minSum.add(state.data.params.maxSum).divide(BigDecimal(2))
            ),
            max = DigitsUtil.formatAmountWithLetters(state.data.params.maxSum),
            sliderAmount = state.sliderAmount,
            range = state.sliderRange,
            onSliderChange = remember(onInteract) { AmountSliderChangeHandler(onInteract) },
            onAmountChange = remember(onInteract) { AmountChangeHandler(onInteract) },
        )
    }
}
