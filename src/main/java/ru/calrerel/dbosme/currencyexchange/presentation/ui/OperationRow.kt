/*
 * Renders one row of a currency-exchange operation list in Jetpack Compose: an icon, a left column
 * with the currency text and a label picked by application type, and a right column with two
 * amounts. The status is mapped to a color by getCorrespondingColor. That color always tints the
 * buy amount, and it tints the sell amount only for non-online applications whose buy amount is
 * empty. The row keeps no state of its own: every value comes from parameters or theme resources,
 * so it changes only when recomposed with new arguments.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorGreen100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

@Composable
fun OperationRow(
    status: OperationStatus,
    currencies: String,
    applType: ApplType,
    amountSell: String,
    amountBuy: String,
    modifier: Modifier = Modifier,
    @DrawableRes image: Int = R.drawable.ic_mts_bank_44dp,
    paddingValues: PaddingValues = PaddingValues(dimensionResource(id = R.dimen.framework_dimen_20), dimensionResource(id = R.dimen.framework_dimen_10)),
    onClick: (() -> Unit)? = null
) {
    // Clickable comes before padding, so the touch area includes the padded margin. When onClick
    // is null, tapping still hits the clickable modifier but does nothing.
    Row(
        modifier = modifier
            .clickable { onClick?.invoke() }
            .padding(paddingValues),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.framework_dimen_12)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services skip the icon, so only the texts
        // are read aloud.
        Image(
            painter = painterResource(id = image), contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.framework_dimen_44)),
        )

        // A weight of 1f gives this column the width left over after the icon and the amount
        // column. Long currency text is then cut with an ellipsis instead of pushing the amounts
        // out of the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Text(
                text = currencies,
                modifier = Modifier
                    .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_24))
                    .wrapContentHeight(Alignment.CenterVertically),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.textLightPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Only ApplType.ONLINE gets the exchange label; every other ApplType value falls into
            // the limit-order label.
            Text(
                text = stringResource(
                    id = if (applType == ApplType.ONLINE) {
                        ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_appltype_exchange
                    } else {
                        ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_appltype_limit_order
                    }
                ),
                modifier = Modifier
                    .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_20))
                    .wrapContentHeight(Alignment.CenterVertically),
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // This column has no weight, so it is as wide as its widest amount. It sits at the bottom
        // of the row, and its amount texts set no overflow, so a very long amount can squeeze the
        // left column.
        Column(modifier = Modifier.align(Alignment.Bottom)) {
            // Computed once so both amount lines below share the same status color.
            val correspondingColor = getCorrespondingColor(status = status)

            Text(
                text = amountBuy,
                modifier = Modifier
                    .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_24))
                    .wrapContentHeight(Alignment.CenterVertically)
                    .align(Alignment.End),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = correspondingColor,
                maxLines = 1
            )

            // For example, with a non-online type, an empty amountBuy and status ERROR, this line
            // is red. With amountBuy "100" it stays neutral, the same as for ONLINE rows.
            Text(
                text = amountSell,
                modifier = Modifier
                    .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_20))
                    .wrapContentHeight(Alignment.CenterVertically)
                    .align(Alignment.End),
                style = MaterialTheme.typography.text_M_14_Regular,
                color = if (applType == ApplType.ONLINE) {
                    MaterialTheme.colors.colorNeutral300
                } else {
                    if (amountBuy.isEmpty()) correspondingColor else MaterialTheme.colors.colorNeutral300
                },
                maxLines = 1
            )
        }
    }
}

/**
 * All texts in the preview are empty, so it mainly shows the icon, the exchange label for ONLINE
 * and the row spacing.
 */
@Preview
@Composable
private fun OperationRowPreview() {
    AppTheme {
        OperationRow(
            status = OperationStatus.COMPLETED,
            currencies = "",
            applType = ApplType.ONLINE,
            amountSell = "",
            amountBuy = ""
        )
    }
}

/**
 * The when has no else branch, so it must cover every OperationStatus value. Adding a new status
 * stops compilation until it is given a color here.
 */
@Composable
private fun getCorrespondingColor(status: OperationStatus): Color {
    return when (status) {
        OperationStatus.COMPLETED -> MaterialTheme.colors.colorGreen100
        OperationStatus.ERROR -> MaterialTheme.colors.colorRed100
        OperationStatus.WAITING -> MaterialTheme.colors.colorNeutral300
    }
}
