/*
 * Draws one deposit conditions card as a column of rows: the name with a selection icon, the rate,
 * an income line, and three yes/no parameter flags. The fragment's view model decides which icon
 * is shown. The fragment's DepositCardBooleanParam draws each flag. The income line joins a plural
 * term phrase, a formatted amount and the ruble symbol. Each of those parts is remembered, so it
 * is computed again only when its key changes.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.depositcreate.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.*
import ru.calrerel.dbosme.framework.utils.DigitsUtil

@Composable
internal fun DepositConditionsCardContent(
    conditions: DepositConditions.Conditions,
    currentContext: Context,
    fragment: DepositCreateFragment,
    isSelected: Boolean,
    isIndividualRate: Boolean,
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp,
                top = 14.dp,
                end = 16.dp,
                bottom = 16.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        text = conditions.depositName,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_M_14_Medium
                    )
                    Image(
                        painter = if (fragment.viewModel.canUserSignAction()) {
                            // Only users who can sign see a selected or not-selected icon.
                            // Everyone else gets the disabled icon whatever isSelected is.
                            when (isSelected) {
                                true -> painterResource(R.drawable.ic_selected)
                                false -> painterResource(R.drawable.ic_not_selected)
                            }
                        } else {
                            painterResource(R.drawable.ic_not_enabled)
                        },
                        contentDescription = null
                    )
                })
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.Bottom,
                content = {
                    Text(
                        text = conditions.rate.replace(".", ",") + " %",
                        modifier = Modifier.padding(end = 8.dp),
                        color = if (isIndividualRate) {
                            // An individual rate is drawn in red and any other rate in neutral.
                            // The rate text above has its dot replaced with a comma, so "7.5"
                            // shows as "7,5 %".
                            MaterialTheme.colors.colorRed100
                        } else {
                            MaterialTheme.colors.colorNeutral100
                        },
                        style = MaterialTheme.typography.title_L_32_Medium
                    )
                    if (isIndividualRate) {
                        // The struck-through old rate appears only when the rate is individual and
                        // oldRate is non-null. It is formatted like the main rate, so "8.25"
                        // becomes "8,25 %".
                        conditions.oldRate?.let { oldRate ->
                            Text(
                                text = oldRate.replace(".", ",") + " %",
                                color = MaterialTheme.colors.tertiary,
                                style = MaterialTheme.typography.text_M_24_Line_Through
                            )
                        }
                    }
                })
            Spacer(modifier = Modifier.height(8.dp))
            val amount = remember(currentContext, conditions.term) {
                // The term is passed both as the plural quantity and as the format argument, so
                // the word form matches the number shown. The text is rebuilt only when the
                // context or the term changes.
                currentContext.resources.getQuantityString(
                    R.plurals.deposit_create_picker_income_per_days,
                    conditions.term,
                    conditions.term)
            }
            val income = remember(conditions.income) {
                // Formatting runs again only when the income value changes. Recompositions with
                // the same income reuse the text.
                DigitsUtil.formatMoney(conditions.income)
            }
            val currency = remember {
                // Remembered with no keys, so the symbol is read once for as long as this
                // composable stays in the composition. It is the ruble symbol whatever the
                // conditions are.
                CurrencyCode.RUBLE.symbol
            }
            Text(
                text = "$amount $income $currency",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                content = {
                    fragment.DepositCardBooleanParam(
                        stringResource(R.string.deposit_create_card_replenishment_label),
                        conditions.isReplenishmentAllowed)
                    fragment.DepositCardBooleanParam(
                        stringResource(R.string.deposit_create_card_partial_withdrawal_label),
                        conditions.isPartialWithdrawalAllowed,
                        Modifier.padding(start = 16.dp))
                    fragment.DepositCardBooleanParam(
                        stringResource(R.string.deposit_create_card_early_termination_label),
                        conditions.isEarlyTerminationAllowed,
                        Modifier.padding(start = 16.dp))
                })
        })
}
