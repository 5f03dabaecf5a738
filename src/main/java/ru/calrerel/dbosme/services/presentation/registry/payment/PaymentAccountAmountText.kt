/*
 * Shows an account's balance combined with its currency by CurrencyUtils, as one line in the
 * theme's light primary color; text too long for the width is cut with an ellipsis.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import java.math.BigDecimal
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

internal class PaymentAccountAmountText(
    private val account: AccountEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An amount string that does not parse as a decimal becomes null and is shown as zero. For
        // example, "12.5" parses, while "" or "n/a" shows a zero amount with the currency instead
        // of throwing.
        account.amount.toBigDecimalOrNull().let { value ->
            Text(
                text = CurrencyUtils.combineWithCurrency(
                    account.currency,
                    value ?: BigDecimal.ZERO,
                ),
                color = MaterialTheme.colors.textLightPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
        }
    }
}
