/*
 * Shows an account number, formatted by DigitsUtil, as a single line in the neutral color; text
 * too long for the width is cut with an ellipsis.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.DigitsUtil

internal class PaymentAccountNumberText(
    private val account: AccountEntity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The formatted string is rebuilt on every recomposition from the account held by this
        // instance; no result is cached between calls.
        DigitsUtil.formatAccountNumber(account.number).let { value ->
            Text(
                text = value,
                color = MaterialTheme.colors.colorNeutral300,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }
}
