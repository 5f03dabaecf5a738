/*
 * Renders one account row in the details screen from a fixed account and an enabled flag, read
 * once per composition. An icon sits first, then a text column that takes the spare width, then an
 * arrow when the flag is set. The row takes no clicks itself, so whoever places it handles taps.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import java.math.BigDecimal

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.DigitsUtil

/**
 * Content of the account picker: currency icon, account title with number and balance,
 * and a dropdown arrow when the account can be changed.
 */
internal class AccountPickerContent(
        private val isEnabled: Boolean,
        private val selectedAccount: AccountEntity
) {

    /**
     * Makes the instance callable as a composable, so callers write AccountPickerContent(enabled,
     * account)().
     */
    @Composable
    operator fun invoke() {
        // Vertical centring keeps the icon and arrow lined up with the two-line text column
        // whatever its height.
        Row(
                Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so it has no content description and screen readers skip it.
            Image(
                    painterResource(R.drawable.ic_cur_rub),
                    contentDescription = null,
            )
            // weight(1f) gives this column all the width the icon and arrow leave over, which
            // pushes the arrow to the far edge.
            Column(
                    modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .weight(1f),
                    verticalArrangement = Arrangement.Center
            ) {
                // Only the spaces inside the formatted number become non-breaking, so the number
                // never wraps mid-way. The space after typeTitle can still break, so the number
                // may move as a whole to the next line.
                Text(
                        "${selectedAccount.typeTitle} ${
                            DigitsUtil.formatAndCutAccountNumber(
                                    selectedAccount.number
                            ).replace(' ', '\u00A0')
                        }",
                        style = MaterialTheme.typography.text_M_14_Regular,
                        color = MaterialTheme.colors.colorNeutral300
                )
                // The amount is wrapped in BigDecimal for formatMoney and followed by the ruble
                // symbol from CurrencyCode.
                Text(
                        "${DigitsUtil.formatMoney(BigDecimal(selectedAccount.amount))} ${CurrencyCode.RUBLE.symbol}",
                        style = MaterialTheme.typography.text_L_17_Regular,
                        color = MaterialTheme.colors.colorNeutral100
                )
            }
            // With isEnabled false the arrow is left out entirely, and the column's weight takes
            // that space too.
            if (isEnabled) {
                Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_down_24dp),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colors.colorNeutral400
                )
            }
        }
    }
}
