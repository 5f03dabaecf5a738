/*
 * Renders one tappable row per account, with the currency icon beside a one-line title and a
 * one-line total amount. A tap on a row hands that account to onAccountSelected. The sheet keeps
 * no selection state of its own, so the caller decides what follows. An empty list draws only the
 * padded column.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.swift.presentation.model.Account

@Composable
fun AccountsSheet(
    accounts: List<Account>,
    modifier: Modifier = Modifier,
    onAccountSelected: (Account) -> Unit
) {
    // The caller's modifier comes first and the padding is added after it, so sizing from the
    // caller wraps the padded content.
    Column(
        modifier = modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow list order. The click modifier comes after the 10 dp vertical padding, so
        // only the area inside those insets responds to taps.
        accounts.forEach { account ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 10.dp
                    )
                    .noRippleClickable { onAccountSelected(account) },
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified turns off tinting, so the drawable keeps its own colours. A
                // null contentDescription marks the icon as decorative.
                Icon(
                    painter = painterResource(account.currencyIcon),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = Color.Unspecified
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each text is cut to one line with an ellipsis. The minimum heights, 20 dp
                    // here and 24 dp below, make the text block at least 44 dp, matching the icon
                    // size.
                    Text(
                        text = account.title,
                        modifier = Modifier
                            .heightIn(min = 20.dp)
                            .wrapContentWidth(Alignment.Start),
                        color = MaterialTheme.colors.colorNeutral300,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                    // The amount string is shown exactly as given, so it must already be
                    // formatted.
                    Text(
                        text = account.totalAmountWithCurrency,
                        modifier = Modifier
                            .heightIn(min = 24.dp)
                            .wrapContentWidth(Alignment.Start),
                        color = MaterialTheme.colors.textLightPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                }
            }
        }
    }
}
