/*
 * Shows a list of accounts as tappable rows so the user can pick one, using Jetpack Compose.
 * AccountsSheet stacks one Account row per list entry inside a column with horizontal padding.
 * Every row hands the same onAccountSelected callback the tapped account's number, not the Account
 * object. Each row shows a currency icon next to a title and an amount, and each text is kept to
 * one line. A preview draws one sample row inside AppTheme.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary

/**
 * Modifiers apply outside-in, so the caller's modifier wraps the 10dp vertical padding, and the
 * padding sits outside the clickable area: the padding itself does not react to taps.
 */
@Composable
fun Account(account: Account, onAccountSelected: (String) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.framework_dimen_10))
            .clickable {
                // Only the number goes out, so the caller must find the account by its number, and
                // two accounts with the same number cannot be told apart.
                onAccountSelected(account.number)
            },
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.framework_dimen_12)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = account.currencyIcon),
            contentDescription = stringResource(id = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_currency_icon),
            modifier = Modifier.size(dimensionResource(id = R.dimen.framework_dimen_44))
        )
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The minimum height of 20dp plus wrapContentHeight centres the text in a slot of
            // fixed height, so both lines line up the same way at any font size.
            Text(
                text = account.title,
                modifier = Modifier
                    .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_20))
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            // The amount uses the larger primary style and is cut to one line with an ellipsis,
            // the same way as the title.
            Text(
                text = account.amountWithCurrency,
                modifier = Modifier
                    .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_20))
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AccountPreview() {
    AppTheme {
        Account(
            account = ACCOUNT_1,
            onAccountSelected = {},
            modifier = Modifier
        )
    }
}

@Composable
fun AccountsSheet(
    accounts: List<Account>,
    modifier: Modifier = Modifier,
    onAccountSelected: (String) -> Unit
) {
    // The caller's modifier is applied first, then the 20dp horizontal padding inside it.
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(id = R.dimen.framework_dimen_20)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every row is composed at once, without keys or lazy layout, and an empty list shows an
        // empty column.
        accounts.forEach {
            Account(
                account = it,
                onAccountSelected = onAccountSelected
            )
        }
    }
}

/**
 * Sample data used only by the preview, passed to the Account constructor by position.
 */
private val ACCOUNT_1 = Account(
    "Расчётный", "42113810200001000103", java.math.BigDecimal("28390000.52"),
    ru.calrerel.dbosme.framework.base.CurrencyCode.RUBLE, "Некоторые ограничения"
)
